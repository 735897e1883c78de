/*
 * Tells whether an app-op is allowed for a uid and package, returning true only for MODE_ALLOWED.
 */
package unnamed;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Checks an app-op for a package. The system-alert-window op (24) is the overlay permission.
 */
public final class AppOpsHelper {
    public static final int OP_SYSTEM_ALERT_WINDOW = 24;

    private AppOpsHelper() {
    }

    public static boolean checkOp(Context context, int uid, String packageName, int op) {
        // From API 23, the overlay op is answered by Settings.canDrawOverlays for this app, and
        // uid and packageName are ignored.
        if (op == OP_SYSTEM_ALERT_WINDOW && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        }
        try {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            // checkOp(int, int, String) is called by reflection because the int-op overload is
            // hidden from the public SDK; any failure, including a missing method, counts as not
            // allowed.
            Object mode = AppOpsManager.class.getMethod("checkOp", int.class, int.class, String.class)
                    .invoke(manager, op, uid, packageName);
            return mode instanceof Integer && (Integer) mode == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            return false;
        }
    }
}
