/*
 * Keeps settings and last fetch time in private preferences; unset time reads 0.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for Firebase Remote Config's metadata client: settings and the last fetch time in
 * preferences.
 */
public class ConfigMetadata {
    public final SharedPreferences prefs;

    public ConfigMetadata(Context context) {
        prefs = context.getSharedPreferences("frc_stand_in_metadata", Context.MODE_PRIVATE);
    }

    public void setConfigSettings(ConfigSettings settings) {
        prefs.edit()
                .putBoolean("is_developer_mode_enabled", settings.developerModeEnabled)
                .putLong("minimum_fetch_interval_in_seconds", settings.minimumFetchIntervalInSeconds)
                .apply();
    }

    public long getLastFetchTime() {
        return prefs.getLong("last_fetch_time_in_millis", 0L);
    }

    public void setLastFetchTime(long time) {
        prefs.edit().putLong("last_fetch_time_in_millis", time).apply();
    }
}
