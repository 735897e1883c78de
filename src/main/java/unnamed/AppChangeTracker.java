package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import jp.velberia.security.vpn.FreeVPNApplication;

/**
 * Records packages that come to the foreground while a connection is tracked. One shared instance
 * is reached through SINGLETON.
 */
public class AppChangeTracker {

    public AppChangeTracker() {
        this.changedApps = new ArrayList<>();
        this.enabled = new AtomicBoolean(false);
        this.connectedApp = null;
    }

    public static final LazyValue<AppChangeTracker> SINGLETON = new LazyValue<AppChangeTracker>() {

        @Override
        public AppChangeTracker create() {
            return new AppChangeTracker();
        }
    };

    public static AppChangeTracker getInstance() {
        return SINGLETON.get();
    }


    /**
     * Does nothing unless startTracking stored a non-empty connected app, so this must run before
     * connectedApp is cleared.
     */
    public final void clearChangedApps() {
        if(TextUtils.isEmpty(connectedApp)){
            return;
        }
        // Same lock as in onAppChanged, so clearing and adding never interleave.
        synchronized (changedApps) {
            if (!changedApps.isEmpty()) {
                changedApps.clear();
            }
        }
    }

    public final ArrayList<String> changedApps;

    public AtomicBoolean enabled;
    public String connectedApp;

    /**
     * Tracking starts only when the remote flag is nonzero. Its default of 0 keeps it off, and
     * connectedApp is then left unchanged.
     */
    public void startTracking(final String connectedApp) {
        if (RemoteConfigManager.getIntPref("report_app_info_when_connected", 0) == 0) {
            AppLogger.e();
            return;
        }
        if (enabled != null) {
            enabled.set(true);
        }

        this.connectedApp = connectedApp;
    }

    /**
     * Ignored unless tracking is enabled. Null or empty names, this app's own package and launcher
     * or system UI packages are dropped, and each package is kept once.
     */
    public void onAppChanged(final String app) {
        if (enabled != null && enabled.get()) {
            if (!TextUtils.isEmpty(app)) {
                String message = "onAppChanged app " + app;
                AppLogger.e();
            } else {
                return;
            }
            if (app.equals("jp.velberia.security.vpn")) {
                return;
            }
            // The ignore set is built on the first call and reused afterwards. An empty set
            // triggers a rebuild on the next call.
            if (NameRegistry.registeredNames == null || NameRegistry.registeredNames.isEmpty()) {
                // Collect home-screen apps and system UI packages, which are ignored
                Context context = FreeVPNApplication.appContext;
                Set<String> launcherApps = new HashSet<>();
                if (context != null) {
                    try {
                        PackageManager packageManager = context.getPackageManager();
                        List<ResolveInfo> resolveInfos = null;
                        Intent intent = new Intent("android.intent.action.MAIN", null);
                        intent.addCategory("android.intent.category.HOME");
                        try {
                            resolveInfos = packageManager.queryIntentActivities(intent, 0);
                        } catch (Exception ignored) {
                        }
                        if (resolveInfos != null && resolveInfos.size() > 0) {
                            for (int i = 0; i < resolveInfos.size(); i++) {
                                ResolveInfo info = resolveInfos.get(i);
                                // Above API level 23, Settings is kept out of the ignore set even
                                // if it answers the home intent.
                                if (Build.VERSION.SDK_INT > 23) {
                                    if (!Arrays.asList(new String[]{"com.android.settings"})
                                            .contains(info.activityInfo.packageName)) {
                                        launcherApps.add(info.activityInfo.packageName);
                                    }
                                } else {
                                    launcherApps.add(info.activityInfo.packageName);
                                }
                            }
                        }
                        // These are added even when the home query failed or found nothing.
                        launcherApps.add("com.android.systemui");
                        launcherApps.add("com.google.android.launcher");
                        launcherApps.add("com.sec.knox.app.container");
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                // With no context this stores an empty set, which is rebuilt on the next call.
                NameRegistry.registeredNames = launcherApps;
            }

            if (NameRegistry.registeredNames != null && NameRegistry.registeredNames.contains(app)) {
                String message = "is launcher app, ignore " + app;
                return;
            }
            synchronized (changedApps) {
                if (!changedApps.contains(app)) {
                    changedApps.add(app);
                }
            }
        }
    }

    /**
     * Disable first so no new apps are added. Then clear while connectedApp is still set, and only
     * then drop it.
     */
    public void stopTracking() {
        if (enabled != null && enabled.get()) {
            enabled.set(false);
        }
        clearChangedApps();
        connectedApp = null;

    }
}
