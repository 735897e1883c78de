/*
 * Answers whether any running process of this app, matched by package-name prefix, has foreground
 * importance. A missing service, a null process list or any exception gives false.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

import jp.velberia.security.vpn.FreeVPNApplication;

/** Whether one of the app's processes is in the foreground (an activity of it is shown). */
public final class AppForegroundChecker {
    private AppForegroundChecker() {
    }

    public static boolean isForeground() {
        // If the application instance is still null, the call below throws inside the try and the
        // method returns false.
        Context context = FreeVPNApplication.instance;
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = am != null ? am.getRunningAppProcesses() : null;
            if (processes == null) {
                return false;
            }
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                // The prefix match also accepts the app's extra processes, such as "pkg:remote".
                if (info.processName != null && info.processName.startsWith(context.getPackageName())
                        && info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }
}
