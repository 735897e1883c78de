/*
 * Robolectric tests for ChooseInviteActivity opened as from the notification, with the "from"
 * extra set to "from_noti". They check that tapping the single installed messaging app sends an
 * ACTION_SEND text carrying the invite code to that package, and that a broadcast to
 * AppChooserReceiver closes the screen. setUp starts the server through PointsTestSupport and
 * registers the messaging package in the shadow package manager. It also saves a UserInfo that
 * carries only the invite code, and builds the activity last, after all of this state is in place.
 */
package jp.velberia.security.vpn.points;

import static jp.velberia.security.vpn.MainLooperWait.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

import jp.velberia.security.vpn.FreeVPNApplication;
import jp.velberia.security.vpn.R;
import jp.velberia.security.vpn.cloud.model.UserInfo;
import jp.velberia.security.vpn.receiver.AppChooserReceiver;
import jp.velberia.security.vpn.ui.ChooseInviteActivity;
import unnamed.VpnPrefs;

/** Job 23: inviting friends from the notification's screen. */
@RunWith(RobolectricTestRunner.class)
public class ChooseInviteActivityTest {
    ChooseInviteActivity activity;

    @Before
    public void setUp() throws Exception {
        PointsTestSupport.startServer();
        // A messaging app that can be launched and can send text.
        ShadowPackageManager pm = shadowOf(FreeVPNApplication.instance.getPackageManager());
        PackageInfo app = new PackageInfo();
        app.packageName = "com.whatsapp";
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = "com.whatsapp";
        // The package must be installed before its activities and filters are added for the grid
        // to list it.
        pm.installPackage(app);
        pm.setApplicationIcon("com.whatsapp", new ColorDrawable(Color.GREEN));
        ComponentName main = new ComponentName("com.whatsapp", "com.whatsapp.Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // The launcher filter on Main and the text/plain send filter on Send are both registered;
        // the share below is checked only by package, not by activity.
        pm.addIntentFilterForActivity(main, launcher);
        ComponentName send = new ComponentName("com.whatsapp", "com.whatsapp.Send");
        pm.addActivityIfNotPresent(send);
        IntentFilter text = new IntentFilter(Intent.ACTION_SEND);
        text.addDataType("text/plain");
        pm.addIntentFilterForActivity(send, text);

        UserInfo user = new UserInfo();
        user.setInviteCode("INV42");
        // The code is saved before the activity is built, so the screen can show it and put it in
        // the share text.
        VpnPrefs.getInstance().saveUserInfo(user);

        Intent intent = new Intent(FreeVPNApplication.instance, ChooseInviteActivity.class).putExtra("from", "from_noti");
        activity = Robolectric.buildActivity(ChooseInviteActivity.class, intent).setup().get();
    }

    @Test
    public void sharingSendsTheInviteCodeToTheChosenApp() {
        assertTrue(((TextView) activity.findViewById(R.id.invite_code)).getText().toString().contains("INV42"));
        GridView grid = activity.findViewById(R.id.invite_grid);
        // The app first, then the copy-link and more tiles.
        assertEquals(3, grid.getAdapter().getCount());
        // Position and id 0 are the messaging app's tile, the first of the three.
        grid.performItemClick(null, 0, 0);
        // The share is started for a result, so it is read back from the started-for-result record
        // rather than the plain started list.
        Intent share = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.whatsapp", share.getPackage());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("INV42"));
    }

    @Test
    public void chooserCallbackClosesTheScreen() {
        // An explicit broadcast to the receiver class; the screen closes later on the main looper,
        // so the test waits for isFinishing instead of checking at once.
        FreeVPNApplication.instance.sendBroadcast(new Intent(FreeVPNApplication.instance, AppChooserReceiver.class));
        await("closed", activity::isFinishing);
    }
}
