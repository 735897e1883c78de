/*
 * Schedules, cancels and shows a pull-back reminder notification. scheduleAlarm stores two report
 * types, then sets a one-shot broadcast alarm to AlarmReceiver for 09:00 a given number of days
 * ahead. cancelAlarm rebuilds a matching PendingIntent to cancel that alarm. The stored app-open
 * type travels in the intent's "entry_from" extra, so it has to be saved before the intent is
 * built.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;

import java.util.Calendar;

import jp.velberia.security.vpn.FreeVPNApplication;
import jp.velberia.security.vpn.receiver.AlarmReceiver;
import jp.velberia.security.vpn.vpnservice.service.ConnectionInfoManager;

public class UserPullBackManager {
    /**
     * Holds the shared instance: getInstance returns what its get yields, and create is what
     * builds a new manager.
     */
    public static LazyValue<UserPullBackManager> instanceHolder;

    static {
        UserPullBackManager.instanceHolder = new LazyValue() {
            @Override
            public Object create() {
                return new UserPullBackManager();
            }
        };
    }

    public static UserPullBackManager getInstance() {
        return UserPullBackManager.instanceHolder.get();
    }

    public void cancelAlarm() {
        FreeVPNApplication vpnApplication = FreeVPNApplication.instance;
        Intent alarmIntent = new Intent(vpnApplication, AlarmReceiver.class);
        alarmIntent.setAction("jp.velberia.security.vpn.intent.USER_PULL_BACK_NOTI");
        alarmIntent.putExtra("entry_from", this.getAppOpenReportType());
        // 0x8000000 is PendingIntent.FLAG_UPDATE_CURRENT. Pending intents are matched by action,
        // component and request code 0, ignoring extras, so this cancels the scheduled alarm
        // whatever entry_from it carries.
        PendingIntent pi = PendingIntent.getBroadcast(vpnApplication, 0, alarmIntent, 0x8000000);
        try {
            AlarmManager alarmManager = SystemServices.getAlarmManager(vpnApplication);
            if(alarmManager != null) {
                alarmManager.cancel(pi);
            }
        }
        catch(Exception e) {
        }
    }

    public void cancelNotification() {
        // Uses the same id, 1010, that showNotificationIfEnabled builds with.
        NotificationHelper.getInstance().cancelNotification(1010);
    }

    public byte getNotiReportType() {
        // The default 13 is the one-day value, and both possible values fit in a byte.
        return (byte)VpnPrefs.getInstance().getInt("noti_user_pull_back_report_type", 13);
    }

    public int getAppOpenReportType() {
        return VpnPrefs.getInstance().getInt("app_open_user_pull_back_report_type", 11);
    }

    public void showNotificationIfEnabled() {
        boolean enableUserPullBack = RemoteConfigManager.getBooleanPref("enable_noti_user_pull_back", true);
        // Shown only when the remote flag, true by default, is on and the connection state is not
        // 7.
        if(enableUserPullBack && (ConnectionInfoManager.getInstance().getState() != 7)) {
            NotificationHelper.getInstance().buildNotification(1010);
        }
    }

    public void scheduleAlarm(int intervalDays) {
        // An interval of exactly 1 gives types 13 and 11; any other interval gives 14 and 12.
        int notiReportType = intervalDays == 1 ? 13 : 14;
        VpnPrefs.getInstance().putInt("noti_user_pull_back_report_type", notiReportType);
        int appOpenReportType = intervalDays == 1 ? 11 : 12;
        VpnPrefs.getInstance().putInt("app_open_user_pull_back_report_type", appOpenReportType);
        FreeVPNApplication vpnApplication = FreeVPNApplication.instance;

        Intent alarmIntent = new Intent(vpnApplication, AlarmReceiver.class);
        alarmIntent.setAction("jp.velberia.security.vpn.intent.USER_PULL_BACK_NOTI");
        alarmIntent.putExtra("entry_from", this.getAppOpenReportType());

        PendingIntent pi = PendingIntent.getBroadcast(vpnApplication, 0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // The alarm falls on today's local date at 09:00 plus intervalDays, keeping the current
        // milliseconds; called at 15:30 with 3, it fires at 09:00 three days later. With 0 after
        // 09:00 the time is already past, and AlarmManager fires such an alarm right away.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 9);
        calendar.add(Calendar.DATE, intervalDays);
        try {
            long timeInMillis = calendar.getTimeInMillis();
            AlarmManager alarmManager = SystemServices.getAlarmManager(vpnApplication);
            if(alarmManager != null) {
                // RTC does not wake the device, so the alarm is delivered at the next wake after
                // that time; failures from the alarm service are swallowed.
                alarmManager.set(AlarmManager.RTC, timeInMillis, pi);
            }
        }
        catch(Exception e) {
        }
    }

    /** The user is active: the pending reminder alarm and notification are cancelled. */
    public void checkPullBack() {
        cancelAlarm();
        cancelNotification();
    }

    /** Back to the first reminder's report types (after a reconnect the user is active again). */
    public void resetState() {
        VpnPrefs.getInstance().putInt("noti_user_pull_back_report_type", 13);
        VpnPrefs.getInstance().putInt("app_open_user_pull_back_report_type", 11);
    }
}
