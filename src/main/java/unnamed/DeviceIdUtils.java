package unnamed;

import android.provider.Settings;

/** The device id the ad SDK's report lists are matched against (ANDROID_ID). */
public final class DeviceIdUtils {
    public static String getDeviceId() {
        AppContextHolder.ensureInitialized();
        if (AppContextHolder.context == null) {
            return null;
        }
        return Settings.Secure.getString(AppContextHolder.context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
