/*
 * Holds one instance, created lazily under the class lock on the first getInstance(). It forwards
 * package lookups to the PackageManager of FreeVPNApplication.instance, which must already be set.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import jp.velberia.security.vpn.FreeVPNApplication;

/**
 * Package lookups through the application's PackageManager.
 */
public class PackageManagerCompat {
    private static PackageManagerCompat instance;

    public static synchronized PackageManagerCompat getInstance() {
        if (instance == null) {
            instance = new PackageManagerCompat();
        }
        return instance;
    }

    /**
     * Throws NameNotFoundException when no package by that name is installed.
     */
    public PackageInfo getPackageInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return FreeVPNApplication.instance.getPackageManager().getPackageInfo(packageName, flags);
    }
}
