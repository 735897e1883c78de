/*
 * Holds the two settings a Builder's public fields carry, copied at build().
 */
package unnamed;

/**
 * Stand-in for Firebase Remote Config's FirebaseRemoteConfigSettings.
 */
public class ConfigSettings {
    public final boolean developerModeEnabled;
    public final long minimumFetchIntervalInSeconds;

    public static class Builder {
        public boolean developerModeEnabled = false;
        public long minimumFetchIntervalInSeconds = FetchHandler.DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS;

        public ConfigSettings build() {
            return new ConfigSettings(this, null);
        }
    }

    public ConfigSettings(Builder builder, Object unused) {
        this.developerModeEnabled = builder.developerModeEnabled;
        this.minimumFetchIntervalInSeconds = builder.minimumFetchIntervalInSeconds;
    }
}
