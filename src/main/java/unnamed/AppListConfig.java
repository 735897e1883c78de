package unnamed;

import android.content.pm.PackageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The installed packages as the ad SDK knows them. With isAppCache the list read once is reused;
 * an empty list makes callers ask the package manager themselves.
 */
public class AppListConfig {
    public static final AppListConfig instance = new AppListConfig();
    public List<String> cached;

    public static AppListConfig getInstance() {
        return instance;
    }

    public synchronized List<String> getAppList(boolean isAppCache) {
        if (isAppCache && cached != null) {
            return cached;
        }
        List<String> apps = new ArrayList<>();
        AppContextHolder.ensureInitialized();
        if (AppContextHolder.context != null) {
            try {
                for (PackageInfo info : AppContextHolder.context.getPackageManager().getInstalledPackages(0)) {
                    apps.add(info.packageName);
                }
            } catch (Exception ignored) {
            }
        }
        cached = apps;
        return apps;
    }
}
