package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import jp.velberia.security.vpn.FreeVPNApplication;

/**
 * Tells which of the app's processes this code runs in: the main (UI) process, the VPN
 * service process (":service", where ConnectionService and the engine live) or a ":remote" one.
 */
public final class ProcessHelper {

    private static volatile String processName;

    private ProcessHelper() {
    }

    /** Reads this process's name once; later calls keep the first answer. */
    public static synchronized void init() {
        if (processName != null) {
            return;
        }
        Context context = FreeVPNApplication.instance;
        String name = null;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null && manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    name = info.processName;
                }
            }
        }
        processName = name != null ? name : context.getPackageName();
    }

    public static String getProcessName() {
        init();
        return processName;
    }

    public static boolean isMainProcess() {
        return FreeVPNApplication.instance.getPackageName().equals(getProcessName());
    }

    public static boolean isServiceProcess() {
        return getProcessName().endsWith(":service");
    }

    public static boolean isRemoteProcess() {
        return getProcessName().endsWith(":remote");
    }
}
