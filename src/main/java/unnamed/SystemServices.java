package unnamed;

import android.app.AlarmManager;
import android.content.Context;

/** System services the app uses, or null when the device gives none. */
public final class SystemServices {
    private SystemServices() {
    }

    public static AlarmManager getAlarmManager(Context context) {
        try {
            return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        } catch (Exception e) {
            return null;
        }
    }
}
