package unnamed;

import android.content.Context;
import android.os.Build;

/**
 * Floating-window checks for systems before KitKat, where no app-op exists: there a ROM may block
 * floating windows by an application flag.
 */
public final class FloatWindowChecker {

    private FloatWindowChecker() {
    }

    public static boolean isSupported() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT;
    }

    /** The ROM decides by the application's flags (MIUI). */
    public static boolean checksAppFlags() {
        return RomDetector.isCustomRom();
    }

    /** True when floating windows are blocked for the package. */
    public static boolean isRestricted(Context context, int uid, String packageName) {
        return !AppOpsHelper.checkOp(context, uid, packageName, AppOpsHelper.OP_SYSTEM_ALERT_WINDOW);
    }
}
