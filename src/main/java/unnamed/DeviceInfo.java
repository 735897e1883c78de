/*
 * Static device checks built from lowercased Build model, manufacturer and brand strings. They
 * include model and manufacturer matching against fixed sets, a reflective read of system
 * properties, a zero-padded android id, screen state and the SIM's first three operator digits.
 * Most lookups catch their errors and return a fallback value instead of throwing.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;

/**
 * Device specific methods
 */

public class DeviceInfo {

    /**
     * Caches the Samsung Note match on first use; it starts as null so the regex runs only once,
     * though unsynchronized calls may compute it more than once.
     */
    public static Boolean samsungNCache;

    /**
     * All three strings are lowercased once at class load, so every comparison below must use
     * lowercase text.
     */
    public static final String model = Build.MODEL.toLowerCase();
    public static final String manufacturer = Build.MANUFACTURER.toLowerCase();
    public static final String brand = Build.BRAND.toLowerCase();

    /**
     * Plk device list
     */
    public static final HashSet<String> plkModels = new HashSet<>(Arrays.asList("plk-l01", "plk-al10", "plk-tl01", "plk-ul00", "plk-cl00", "plk-al00"));

    public static final HashSet<String> huaweiModels = new HashSet<>(Arrays.asList("huawei nxt-al10", "huawei nxt-l29", "nxt-dl00", "nxt-cl00", "nxt-tl00"));

    public static final HashSet<String> redmiModels = new HashSet<>(Arrays.asList("Redmi Note 3"));

    public static final HashSet<String> mccCodes = new HashSet<>(Arrays.asList("460", "461"));

    public static final String emotionUiPrefix23;

    static {
        "EmotionUi_2.".toLowerCase();
        emotionUiPrefix23 = "EmotionUi_".toLowerCase();
    }

    public static boolean isHuaweiPSeries() {
        return manufacturer.contains("huawei") && (model.contains("p7") ||
                model.contains("p8") || model.contains("p9") || model.contains("nxt-al10"));
    }

    public static boolean isSamsungNoteModel() {
        if (samsungNCache == null) {
            // The (?i) flag makes the pattern case-insensitive, which matters because model is
            // already lowercased: "sm-n9005" matches the prefix "SM-N900".
            samsungNCache = model.matches("(?i)(SM-N900|SM-N750).*");
        }
        return samsungNCache;
    }

    /**
     * Checks whether the manufacturer system property is Samsung.
     *
     * @return {@code true} if detected as Samsung device, {@code false} otherwise
     */
    public static boolean isSamsung() {
        // Compares against exact lowercase "samsung"; when the property can't be read, the
        // "unknown" default never matches.
        if ("samsung".equals(getProperty("ro.product.manufacturer", "unknown"))) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean modelMatches(HashSet<String> set) {
        Iterator<String> it = set.iterator();
        while (it.hasNext()) {
            // Uses a substring test, so "plk-l01" matches a model string such as "huawei plk-l01".
            if (model.contains((String) it.next())) {
                return true;
            }
        }
        return false;
    }

    private static String getProperty(String s, String s2) {
        String str = s2;
        try {
            // Calls the hidden SystemProperties.get(key, default) through reflection, as that
            // class is not in the public SDK.
            return (String) Class.forName("android.os.SystemProperties").getMethod("get", new Class[]{String.class, String.class}).invoke(null, new Object[]{s, s2});
        } catch (Exception e) {
            // Any reflection or invocation failure returns the caller's default.
            return str;
        }
    }

    public static String getPaddedAndroidId(Context context) {
        if (context == null) {
            return null;
        }
        String androidId = "";
        try {
            androidId = Settings.System.getString(context.getContentResolver(), "android_id");
        } catch (Throwable th) {
        }
        int length = androidId != null ? androidId.length() : 0;
        StringBuilder sb = new StringBuilder();
        // Left-pads with '0' up to 32 characters: a 16-character id gets 16 zeros in front, an id
        // of 32 or more characters gets none, and a null or unreadable id gives 32 zeros.
        for (int i = 0; i < 32 - length; i++) {
            sb.append('0');
        }
        if (androidId != null) {
            sb.append(androidId);
        }
        return sb.toString();
    }


    public static boolean isScreenOn(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService("power");
        if (powerManager == null) {
            return false;
        }
        try {
            // isScreenOn() is used below API 20, where isInteractive() does not exist.
            if (Build.VERSION.SDK_INT < 20) {
                return powerManager.isScreenOn();
            }
            return powerManager.isInteractive();
        } catch (Throwable th) {
            return false;
        }
    }

    public static String getSimMcc(Context context) {
        String simOperator;
        if (context == null) {
            return null;
        }
        try {
            simOperator = ((TelephonyManager) context.getSystemService("phone")).getSimOperator();
        } catch (Exception e) {
            // A failure to reach the telephony service returns an empty string, unlike the null
            // returned for a missing or short operator.
            return "";
        }
        if (simOperator == null || simOperator.length() < 3) {
            return null;
        }
        // The first three digits of the SIM operator code are its mobile country code; for example
        // "46001" gives "460".
        return simOperator.substring(0, 3);
    }

    /** Prefix of the EMUI version property ("EmotionUI_4.1"), lower-cased. */
    public static final String emotionUiPrefix = emotionUiPrefix23;

    /** Whether this device's model (lower-cased) is in the set. */
    public static boolean matchesModel(java.util.HashSet<String> models) {
        for (String m : models) {
            // Unlike modelMatches, this needs full equality after lowercasing each set entry, so
            // "Redmi Note 3" matches only the model "redmi note 3".
            if (m.toLowerCase().equals(model)) {
                return true;
            }
        }
        return false;
    }

    /** Whether the screen is on and usable. */
    public static boolean isScreenInteractive(android.content.Context context) {
        android.os.PowerManager pm = (android.os.PowerManager) context.getSystemService(android.content.Context.POWER_SERVICE);
        // A missing PowerManager counts as interactive here, while isScreenOn returns false in the
        // same case.
        return pm == null || pm.isInteractive();
    }
}
