/*
 * Covers the pull-back reminder from scheduling to dismissal. scheduleAlarm(4) sets an RTC alarm
 * for 09:00 four days on. Firing it, then draining the main looper and the receivers' worker
 * thread, posts notification 1010 and schedules a dismiss alarm 24 h later, which cancels it.
 * Other tests send the broadcasts directly: with the remote-config switch off nothing is posted,
 * the daily-reward action posts nothing, and NOTI_CANCEL_INTENT removes the notification named by
 * its id extra.
 */
package jp.velberia.security.vpn.background;

import static jp.velberia.security.vpn.background.BackgroundTestSupport.app;
import static jp.velberia.security.vpn.background.BackgroundTestSupport.broadcast;
import static jp.velberia.security.vpn.background.BackgroundTestSupport.drain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Calendar;

import jp.velberia.security.vpn.ui_new.MainActivity;
import unnamed.UserPullBackManager;

/** Job 29: the 09:00 pull-back alarm, notification 1010 and its dismissal a day later. */
@RunWith(RobolectricTestRunner.class)
public class PullBackReminderTest {
    /**
     * Robolectric's view of scheduled alarms; it lets the test read and fire them.
     */
    private ShadowAlarmManager alarms;
    /**
     * Posted notifications, looked up by id.
     */
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        BackgroundTestSupport.freshProcess();
        alarms = shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
        notifications = shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void alarmAtNineFourDaysOnPostsReminderThatOpensConnectAndIsDismissedADayLater() {
        // what a disconnect from the connected state schedules
        UserPullBackManager.getInstance().scheduleAlarm(4);

        // The next alarm is the pull-back one, since nothing else is scheduled at this point.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertNotNull(alarm);
        assertEquals(AlarmManager.RTC, alarm.type);
        Calendar expected = Calendar.getInstance();
        expected.add(Calendar.DATE, 4);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        // Only the calendar day is compared, so any time-of-day drift between the two Calendar
        // reads does not matter.
        assertEquals(expected.get(Calendar.DAY_OF_YEAR), at.get(Calendar.DAY_OF_YEAR));
        assertEquals(9, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));
        Intent sent = shadowOf(alarm.operation).getSavedIntent();
        assertEquals("jp.velberia.security.vpn.intent.USER_PULL_BACK_NOTI", sent.getAction());
        // entry_from 12 rides on the alarm's broadcast and comes out on the notification's tap
        // intent.
        assertEquals(12, sent.getIntExtra("entry_from", 0));

        // fireAlarm only sends the broadcast; drain runs the main looper and the worker queue,
        // which posts the notification.
        alarms.fireAlarm(alarm);
        drain();

        Notification reminder = notifications.getNotification(1010);
        assertNotNull("reminder 1010 posted", reminder);
        assertEquals("vpn_service", reminder.getChannelId());
        Intent tap = shadowOf(reminder.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        // The tap opens MainActivity with connect=true, so opening it starts a connect.
        assertTrue(tap.getBooleanExtra("connect", false));
        assertEquals(12, tap.getIntExtra("entry_from", 0));

        // the dismiss alarm, 24 h after posting, cancels it
        ShadowAlarmManager.ScheduledAlarm dismiss = alarms.peekNextScheduledAlarm();
        assertNotNull(dismiss);
        // Time left until the dismiss alarm, measured now; it must be just under 24 h, with up to
        // a minute allowed for the time the test has taken since posting.
        long inADay = dismiss.triggerAtTime - System.currentTimeMillis();
        assertTrue(inADay > 86400000L - 60000L && inADay <= 86400000L);
        assertEquals("jp.velberia.security.vpn.intent.NOTI_CANCEL_INTENT", shadowOf(dismiss.operation).getSavedIntent().getAction());
        alarms.fireAlarm(dismiss);
        drain();
        assertNull(notifications.getNotification(1010));
    }

    @Test
    public void remoteConfigSwitchOffKeepsTheReminderHidden() {
        // commit writes the switch synchronously, so the receiver sees it when the broadcast is
        // handled.
        app().getSharedPreferences("sp_remote_config", Context.MODE_PRIVATE).edit()
                .putBoolean("enable_noti_user_pull_back", false).commit();

        // Sent directly instead of through the alarm; with the switch false, no 1010 is posted.
        broadcast(new Intent("jp.velberia.security.vpn.intent.USER_PULL_BACK_NOTI").setPackage(app().getPackageName()));

        assertNull(notifications.getNotification(1010));
    }

    @Test
    public void dailyRewardActionOnlyLogs() {
        // This action is handled but posts nothing, so the notification count stays 0.
        broadcast(new Intent("jp.velberia.security.vpn.intent.SHOW_DAILY_REWARD_NOTIFICATION").setPackage(app().getPackageName()));

        assertEquals(0, notifications.size());
    }

    @Test
    public void cancelIntentRemovesTheNamedNotification() {
        broadcast(new Intent("jp.velberia.security.vpn.intent.USER_PULL_BACK_NOTI").setPackage(app().getPackageName()));
        assertNotNull(notifications.getNotification(1010));

        // The id extra names which notification to cancel; 1010 here.
        broadcast(new Intent("jp.velberia.security.vpn.intent.NOTI_CANCEL_INTENT").setPackage(app().getPackageName())
                .putExtra("jp.velberia.security.vpn.intent.CANCEL_NOTI_ID_KEY", 1010));

        assertNull(notifications.getNotification(1010));
    }
}
