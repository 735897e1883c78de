/*
 * Decides whether the app may read usage statistics. On API 21 and up it normally asks
 * AppOpsManager about the get-usage-stats op. On models listed in problemModels it instead queries
 * UsageStatsManager and treats any returned list as permission. The model check is cached in
 * deviceCompat, and usageSeenBefore records an earlier successful query so that a later empty one
 * is retried over a wider range. Below API 21 both public checks report access.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;

import java.util.Arrays;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;

import jp.velberia.security.vpn.FreeVPNApplication;

public class UsageStatsPermission {
    public static final HashSet<String> problemModels = new HashSet<>(Arrays.asList("e2303", "e2306", "e2353", "e2312", "e2333", "e2363"));
    /**
     * 0 means not yet decided, 1 an ordinary model and 2 a listed problem model.
     */
    public static int deviceCompat;
    /**
     * Set when a query returns stats, and cleared when the wider retry finds none.
     */
    public static boolean usageSeenBefore;

    public static boolean isLollipop() {
        return Build.VERSION.SDK_INT >= 21;
    }

    @TargetApi(21)
    public static boolean hasUsageAccess(Context context) {
        boolean atLeastLollipop = Build.VERSION.SDK_INT >= 21;
        if (atLeastLollipop) {
            boolean isProblemDevice;
            // Once decided, the cached value is replaced by a nonzero problem_devices preference,
            // which is read only when ProcessHelper does not report a remote process.
            if (deviceCompat != 0) {
                if (!ProcessHelper.isRemoteProcess()) {
                    VpnPrefs prefs = VpnPrefs.getInstance();
                    int savedState = prefs.getInt("problem_devices", 0);
                    if (savedState != 0) {
                        deviceCompat = savedState;
                    }
                }
                isProblemDevice = 2 == deviceCompat;
            } else {
                // On the first call the lower-cased model name is looked up in the fixed set,
                // giving 2 for a listed model and 1 for any other.
                String model = Build.MODEL.toLowerCase();
                deviceCompat = problemModels.contains(model) ? 2 : 1;
                isProblemDevice = 2 == deviceCompat;
            }

            if (isProblemDevice) {
                boolean hasPermission = false;
                try {
                    long millis = System.currentTimeMillis();
                    UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService("usagestats");
                    @SuppressLint("WrongConstant")
                    List<UsageStats> usageStats = usageStatsManager.queryUsageStats(4, millis - SystemClock.uptimeMillis(), millis);
                    // Null, or the shared emptyList instance, counts as no access; any other
                    // returned list counts as access.
                    if (usageStats != null && usageStats != Collections.<UsageStats>emptyList()) {
                        hasPermission = true;
                    }
                    try {
                        if (!hasPermission) {
                            // The second query, with the yearly interval over a very wide time
                            // span, is tried only after an earlier success. If it also comes back
                            // empty, the flag is cleared so later calls skip this retry.
                            if (usageSeenBefore) {
                                GregorianCalendar gregorianCalendar = new GregorianCalendar(1970, 1, 1);
                                GregorianCalendar gregorianCalendar4 = new GregorianCalendar(2100, 1, 1);
                                @SuppressLint("WrongConstant")
                                List<UsageStats> usageStats2 = usageStatsManager.queryUsageStats(3, gregorianCalendar.getTimeInMillis(), gregorianCalendar4.getTimeInMillis());
                                if (usageStats2 == null || usageStats2 == Collections.<UsageStats>emptyList()) {
                                    try {
                                        usageSeenBefore = false;
                                        return false;
                                    } catch (Exception e) {
                                        return false;
                                    }
                                }
                                return true;
                            }
                            return false;
                        }
                        // Remembering success lets a later empty query get the wider retry.
                        usageSeenBefore = true;
                        return true;
                    } catch (Exception e) {
                        return hasPermission;
                    }
                } catch (Exception e) {
                    // A missing service or a failing query means no access.
                    return false;
                }
            } else {
                AppOpsManager appOpsManager2;
                int mode;
                try {
                    // Ordinary devices ask the app-ops service directly. Only MODE_ALLOWED counts
                    // as access; any other mode, or a thrown error, means false.
                    appOpsManager2 = (AppOpsManager) context.getSystemService("appops");
                    mode = appOpsManager2.checkOpNoThrow("android:get_usage_stats", android.os.Process.myUid(), context.getPackageName());
                } catch (Throwable th) {
                    return false;
                }
                boolean permitted = mode == AppOpsManager.MODE_ALLOWED;
                return permitted;
            }
        } else {
            // Always true here, because this branch runs only below API 21.
            return Build.VERSION.SDK_INT < 21;
        }
    }

    /**
     * Needs hasUsageAccess first. Then, on API 21 and up, a query with interval 4 over the last
     * 259200000 ms (3 × 86400000, three days) must return a list that is neither null nor the
     * shared empty instance. A thrown query gives false, and below API 21 access counts as recent
     * without any query.
     */
    public static boolean hasRecentUsageAccess() {
        final boolean hasAccess = hasUsageAccess(FreeVPNApplication.instance);
        if (hasAccess) {
            boolean isPreSdk = isLollipop();
            boolean result = false;
            if (isPreSdk) {
                boolean hasStats = false;
                long time = System.currentTimeMillis();
                UsageStatsManager usageStatsManager = (UsageStatsManager) FreeVPNApplication.instance.getSystemService("usagestats");
                try {
                    @SuppressLint("WrongConstant")
                    List<UsageStats> stats = usageStatsManager.queryUsageStats(4, time - 259200000, time);
                    if (stats == null || stats == Collections.<UsageStats>emptyList()) {
                        result = false;
                    } else {
                        result = true;
                    }
                } catch (Exception e) {
                    result = hasStats;
                }
            } else if (Build.VERSION.SDK_INT < 21) {
                result = true;
            }
            if (result) {
                return true;
            }
        }
        return false;
    }
}
