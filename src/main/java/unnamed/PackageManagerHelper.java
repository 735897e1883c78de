/*
 * Wraps three PackageManager queries behind an instance created when the class loads. Each call
 * reads the PackageManager of FreeVPNApplication.instance at that moment, so that field must be
 * set before any call.
 */
package unnamed;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.List;

import jp.velberia.security.vpn.FreeVPNApplication;

/**
 * The application's PackageManager behind one shared instance.
 */
public class PackageManagerHelper {
    static final PackageManagerHelper INSTANCE = new PackageManagerHelper();

    public static PackageManagerHelper getInstance() {
        return INSTANCE;
    }

    public PackageInfo getPackageInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return FreeVPNApplication.instance.getPackageManager().getPackageInfo(packageName, flags);
    }

    public List<PackageInfo> getInstalledPackages(int flags) {
        return FreeVPNApplication.instance.getPackageManager().getInstalledPackages(flags);
    }

    /**
     * Returns null when the package has no launchable activity, so callers must check the result
     * before starting it.
     */
    public Intent getLaunchIntentForPackage(String packageName) {
        return FreeVPNApplication.instance.getPackageManager().getLaunchIntentForPackage(packageName);
    }
}
