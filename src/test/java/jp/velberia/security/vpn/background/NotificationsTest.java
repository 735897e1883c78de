/*
 * Posts each of NotificationHelper's ids 1001 to 1011 from one NotificationInfo and checks that
 * every post exists with a RemoteViews layout. For some ids it also checks the title drawn in that
 * layout and the intent a tap sends. The reports go out on the Firebase worker thread, so the test
 * waits for that thread before it collects the cmvpn_notification events and compares their action
 * bytes in posting order.
 */
package jp.velberia.security.vpn.background;

import static jp.velberia.security.vpn.background.BackgroundTestSupport.app;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.ArrayList;
import java.util.List;

import jp.velberia.security.vpn.R;
import jp.velberia.security.vpn.ui.ChooseInviteActivity;
import jp.velberia.security.vpn.ui_new.MainActivity;
import jp.velberia.security.vpn.MainLooperWait;
import unnamed.CommonHandlerThread;
import unnamed.NotificationHelper;

/**
 * Job 30 (with 9 and 29): every notification NotificationHelper builds, 1001 to 1011, is posted
 * under its id with its layout and tap target, and each post is reported to the app's analytics.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
    /**
     * Holds the FirebaseAnalytics instance; its events list records what the helper reports.
     */
    private FirebaseAnalytics analytics;

    @Before
    public void setUp() throws Exception {
        BackgroundTestSupport.freshProcess();
        analytics = FirebaseAnalytics.getInstance(app());
        // Emptied so that the action list collected below holds only this test's posts.
        analytics.events.clear();
    }

    @Test
    public void eachNotificationIsPostedWithItsLayoutAndReported() {
        ShadowNotificationManager posted = shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE));
        NotificationHelper.NotificationInfo info = new NotificationHelper.NotificationInfo();
        info.title = "Weekend offer";
        info.message = "Half price this weekend";
        info.state = 7;
        // With reporting on, every post should add one cmvpn_notification event.
        info.shouldReport = true;

        // Ids are posted in rising order, which is the order the expected action bytes are listed
        // in.
        for (int id = 1001; id <= 1011; id++) {
            NotificationHelper.getInstance().showNotification(info, id);
            assertNotNull("notification " + id, posted.getNotification(id));
            assertNotNull("layout of " + id, posted.getNotification(id).contentView);
        }

        // 1008 shows its own fixed title rather than info.title, and its tap intent carries
        // wifi_has_pass=true.
        assertEquals("Others share this Wi-Fi password", title(posted.getNotification(1008)));
        assertTrue(tap(posted.getNotification(1008)).getBooleanExtra("wifi_has_pass", false));
        assertEquals("Weekend offer", title(posted.getNotification(1006)));
        assertEquals(MainActivity.class.getName(), tap(posted.getNotification(1006)).getComponent().getClassName());
        assertEquals(ChooseInviteActivity.class.getName(), tap(posted.getNotification(1009)).getComponent().getClassName());
        // Reports are logged on the Firebase worker thread, so that queue is drained before the
        // events are read.
        MainLooperWait.await(CommonHandlerThread.getFirebaseThread());
        List<Byte> actions = new ArrayList<>();
        // A copy of the list is walked, and only cmvpn_notification events are kept, each reduced
        // to its "action" byte.
        for (FirebaseAnalytics.Event event : new ArrayList<>(analytics.events)) {
            if (event.name.equals("cmvpn_notification")) {
                actions.add(event.params.getByte("action"));
            }
        }
        // 1005 connected reports 12, the pull-back reminder (1010) 13 before any alarm, 1011 15
        assertArrayEquals(new Byte[]{1, 2, 3, 4, 12, 6, 7, 8, 9, 13, 15}, actions.toArray(new Byte[0]));
    }

    /**
     * Inflates the notification's RemoteViews into a throwaway FrameLayout and reads the text of
     * its R.id.title view.
     */
    private static String title(Notification notification) {
        FrameLayout parent = new FrameLayout(app());
        return ((TextView) notification.contentView.apply(app(), parent).findViewById(R.id.title)).getText().toString();
    }

    /**
     * The intent the notification's tap PendingIntent was built from, as Robolectric saved it.
     */
    private static Intent tap(Notification notification) {
        return shadowOf(notification.contentIntent).getSavedIntent();
    }
}
