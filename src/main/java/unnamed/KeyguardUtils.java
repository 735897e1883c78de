package unnamed;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PowerManager;
import android.view.WindowManager;

import jp.velberia.security.vpn.FreeVPNApplication;

/**
 * Starting screens while the device may be locked.
 */
public final class KeyguardUtils {

    private KeyguardUtils() {
    }

    public static boolean isLocked() {
        KeyguardManager km = (KeyguardManager) FreeVPNApplication.instance.getSystemService(Context.KEYGUARD_SERVICE);
        return km != null && km.isKeyguardLocked();
    }

    /** Starts the activity; from a non-activity context it gets a new task. */
    public static boolean startActivity(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            AppLogger.logException(e);
            return false;
        }
    }

    /** Lets the activity show over the lock screen and asks to dismiss it. */
    public static void dismissKeyguard(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            activity.setShowWhenLocked(true);
            activity.setTurnScreenOn(true);
            KeyguardManager km = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
            if (km != null) {
                km.requestDismissKeyguard(activity, null);
            }
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                    | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }
    }

    /** Wakes the screen when it is off, so a screen started next can be seen. */
    public static void unlock(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (pm == null || pm.isInteractive()) {
            return;
        }
        try {
            @SuppressWarnings("deprecation")
            PowerManager.WakeLock lock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                    | PowerManager.ACQUIRE_CAUSES_WAKEUP, "vpn:unlock");
            lock.acquire(3000L);
        } catch (Exception e) {
            AppLogger.logException(e);
        }
    }
}
