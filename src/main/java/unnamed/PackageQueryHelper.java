/*
 * Wraps PackageManager and AppOpsManager queries on the held Context. The plain getters pass their
 * arguments straight through and let NameNotFoundException propagate. isPackageOfUid and
 * isCallerInstantApp answer ownership and instant-app questions, branching on platform level
 * through Logger.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Process;

public class PackageQueryHelper {
    public final Context context;

    public PackageQueryHelper(Context ctx) {
        context = ctx;
    }

    public ApplicationInfo getApplicationInfo2(String packageName, int flags) throws PackageManager.NameNotFoundException {

        return context.getPackageManager().getApplicationInfo(packageName, flags);
    }

    public PackageInfo getPackageInfo2(String packageName, int flags) throws PackageManager.NameNotFoundException {

        return context.getPackageManager().getPackageInfo(packageName, flags);
    }

    @TargetApi(19)
    public final boolean isPackageOfUid(int uid, String pkg) {
        // When Logger.isAtLeastKitKat() is true, AppOpsManager.checkPackage decides the answer: it
        // throws SecurityException when the uid does not own the package, which becomes false.
        if (Logger.isAtLeastKitKat()) {
            try {
                ((AppOpsManager) context
                        .getSystemService(Context.APP_OPS_SERVICE)).checkPackage(uid, pkg);
                return true;
            } catch (SecurityException e) {
                return false;
            }
        }

        String[] packages = context.getPackageManager().getPackagesForUid(uid);
        // A null package name or a null package list returns false. For packages ["a", "b"] and
        // pkg "b", the loop returns true on its second pass.
        if (pkg != null && packages != null) {
            for (int i = 0; i < packages.length; i++) {
                if (pkg.equals(packages[i])) {
                    return true;
                }
            }
        }
        return false;
    }

    public CharSequence getApplicationLabel2(String packageName) throws PackageManager.NameNotFoundException {
        // The label comes from ApplicationInfo fetched with flags 0. An unknown package throws
        // NameNotFoundException.
        return context.getPackageManager().getApplicationLabel(context.getPackageManager().getApplicationInfo(packageName, 0));
    }

    public boolean isCallerInstantApp() {
        // Outside a binder call, getCallingUid returns this process's own uid, so this branch also
        // covers local calls.
        if (Binder.getCallingUid() == Process.myUid()) {
            return Logger.isInstantApp(context);
        }
        if (Logger.isAtLeastOreo()) {
            String instantAppPackageName = context.getPackageManager().getNameForUid(Binder.getCallingUid());
            // getNameForUid can return null. Without a name, the method falls through to false, as
            // it does before Oreo.
            if (instantAppPackageName != null) {
                return context.getPackageManager().isInstantApp(instantAppPackageName);
            }
        }
        return false;
    }
}
