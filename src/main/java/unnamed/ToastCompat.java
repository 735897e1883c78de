/*
 * Shows a toast either through a custom queued view or through the platform Toast. makeText uses
 * canShowCustomToast to decide once which of the two fields to fill. On the custom path the app
 * layout is inflated into a SafeToast, and show() cancels queued toasts before enqueuing it on the
 * shared ToastQueue. canShowCustomToast checks the API level, then, where the overlay permission
 * matters, an app-op check.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import jp.velberia.security.vpn.FreeVPNApplication;

public class ToastCompat {
    public SafeToast toastConfig;
    public Toast toast;

    /**
     * Returns null only if constructing the wrapper throws.
     */
    public static ToastCompat makeText(Context context, CharSequence cs, int duration) {
        ToastCompat toastCompat = null;
        try {
            toastCompat = new ToastCompat();
        } catch (Exception e) {
        }
        if (toastCompat != null) {
            // The choice is fixed here; show() later checks which field was filled.
            if (canShowCustomToast()) {
                SafeToast toastConfig2 = new SafeToast(context);
                // Inflates the app's toast layout with no parent and writes the text into its
                // standard message TextView.
                View view = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.toast_layout, null);
                ((TextView) view.findViewById(android.R.id.message)).setText(cs);
                toastConfig2.view = view;
                toastConfig2.duration = duration;
                toastCompat.toastConfig = toastConfig2;
            } else {
                toastCompat.toast = Toast.makeText(context, cs, duration);
            }
        }
        return toastCompat;
    }

    /**
     * Resolves the text from resources, then delegates; an unknown id throws NotFoundException.
     */
    public static ToastCompat makeText(Context context, int resId, int duration) throws Resources.NotFoundException {
        return makeText(context, context.getResources().getText(resId), duration);
    }

    /**
     * Whether toastConfig or toast is used depends on which one was filled when makeText was
     * called.
     */
    public void show() {
        if (this.toastConfig != null) {
            AppLogger.e();
            // Pending queued toasts are cancelled before this one is enqueued.
            ToastQueue.getInstance().cancelAll();
            SafeToast toastConfig2 = this.toastConfig;
            View view = toastConfig2.view;
            // makeText always sets the view, so this only trips when toastConfig was filled some
            // other way.
            if (view == null) {
                throw new RuntimeException("setView must have been called");
            }
            // The view is handed to the wrapper before the wrapper is enqueued with the stored
            // duration.
            toastConfig2.wrapper.nextView = view;
            ToastQueue.getInstance().enqueueToast(toastConfig2.wrapper, toastConfig2.duration);
        } else {
            AppLogger.e();
            // Reached when toastConfig is null, which after makeText means the platform Toast was
            // created.
            this.toast.show();
        }
    }

    /**
     * Returns false below API 19. On API 19 and above it returns true unless the overlay check
     * applies and the app-op check does not allow it.
     */
    public static boolean canShowCustomToast() {
        if (Build.VERSION.SDK_INT >= 19) {
            if (RomDetector.needsOverlayPermission()) {
                boolean permitted;
                if (Build.VERSION.SDK_INT >= 19) {
                    // Uses the application's static instance rather than any caller context, so
                    // that instance must exist before this runs.
                    Context app = FreeVPNApplication.instance;
                    String packageName = app.getPackageName();
                    permitted = false;
                    // Any failure while looking up the package or checking the op leaves permitted
                    // false, which refuses the custom toast.
                    try {
                        // op 24 is the system alert window operation
                        permitted = AppOpsHelper.checkOp(app, app.getPackageManager().getPackageInfo(packageName, 0).applicationInfo.uid,
                                packageName, 24);
                    } catch (Throwable e) {
                    }
                } else if (FloatWindowChecker.isSupported()) {
                    boolean restricted;
                    if (FloatWindowChecker.isSupported()) {
                        if (FloatWindowChecker.checksAppFlags()) {
                            if (!FloatWindowChecker.checksAppFlags()) {
                                restricted = false;
                            } else {
                                String packageName = FreeVPNApplication.instance.getBaseContext().getPackageName();
                                try {
                                    ApplicationInfo applicationInfo = PackageManagerCompat.getInstance().getPackageInfo(packageName, 0).applicationInfo;
                                    if (Build.VERSION.SDK_INT >= 19) {
                                        if ((applicationInfo.flags & 0x2000000) != 0) {
                                            restricted = false;
                                        } else {
                                            restricted = true;
                                        }
                                    } else if ((applicationInfo.flags & 0x8000000) != 0) {
                                        restricted = false;
                                    } else {
                                        restricted = true;
                                    }
                                } catch (PackageManager.NameNotFoundException e) {
                                    // A missing package counts as not restricted.
                                    restricted = false;
                                }
                            }
                        } else if (!RomDetector.isCustomRom() && !RomDetector.isModifiedRom() && !RomDetector.needsOverlayPermission()) {
                            restricted = false;
                        } else {
                            Context baseContext = FreeVPNApplication.instance.getBaseContext();
                            String packageName = baseContext.getPackageName();
                            try {
                                restricted = FloatWindowChecker.isRestricted(baseContext, PackageManagerCompat.getInstance().getPackageInfo(packageName, 0).applicationInfo.uid, packageName);
                            } catch (Throwable e) {
                                restricted = true;
                            }
                        }
                    } else {
                        restricted = false;
                    }
                    // permitted is the opposite of the computed restriction.
                    permitted = !restricted;
                } else {
                    permitted = true;
                }
                // Only an explicit refusal returns false; devices that don't need the overlay
                // check go straight to true.
                if (!permitted) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }
}
