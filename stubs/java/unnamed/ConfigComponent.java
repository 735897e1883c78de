package unnamed;

import android.content.Context;

/**
 * Stand-in for Firebase Remote Config's RemoteConfigComponent: holds the default instance.
 */
public class ConfigComponent {
    public final Context context;
    private RemoteConfig defaultConfig;

    public ConfigComponent(Context context) {
        this.context = context;
    }

    public synchronized RemoteConfig getDefault() {
        if (defaultConfig == null) {
            defaultConfig = new RemoteConfig(context);
        }
        return defaultConfig;
    }

    // Added by lib-gms for the measurement copies in unnamed (RefreshResultTask).

    public final ConfigHost host = new ConfigHost();
    public final AppIdentity appIdentity = new AppIdentity();

    public static class ConfigHost {
        public final ConfigReader config = new ConfigReader();
    }

    public AppIdentity identity() {
        return appIdentity;
    }
}
