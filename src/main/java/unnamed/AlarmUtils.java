package unnamed;

import android.app.AlarmManager;
import android.content.Context;

/** The alarm manager, or null (as SystemServices gives it). */
public final class AlarmUtils {
    private AlarmUtils() {
    }

    public static AlarmManager getAlarmManager(Context context) {
        return SystemServices.getAlarmManager(context);
    }
}
