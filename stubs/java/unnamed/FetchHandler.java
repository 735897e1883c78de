/*
 * Serves a fetch from the static RemoteConfig.serverValues map on the caller's thread and returns
 * an already finished task; the stored executor is never used, unlike Firebase, which fetches from
 * its backend.
 */
package unnamed;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * Stand-in for Firebase Remote Config's ConfigFetchHandler: fetches from the stand-in server
 * (RemoteConfig.serverValues) unless the last fetch is younger than the minimum interval.
 */
public class FetchHandler {
    public static final long DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS = 43200L;

    public final ConfigMetadata metadata;
    public final Executor executor;
    public final ConfigCache fetchedConfigsCache = new ConfigCache();

    public FetchHandler(ConfigMetadata metadata, Executor executor) {
        this.metadata = metadata;
        this.executor = executor;
    }

    /** The values of the last fetch (null before one). */
    public static class ConfigCache {
        public volatile Map<String, String> values;

        public PendingTask<Map<String, String>> get() {
            return PendingTask.forResult(values);
        }
    }

    public static class FetchResponse {
        public final Map<String, String> configs;
        public final boolean fromCache;

        public FetchResponse(Map<String, String> configs, boolean fromCache) {
            this.configs = configs;
            this.fromCache = fromCache;
        }
    }

    public static PendingTask<FetchResponse> fetchIfCacheExpired(FetchHandler handler, long minimumIntervalSeconds,
                                                              PendingTask<Map<String, String>> cached) {
        long now = System.currentTimeMillis();
        if (cached.isSuccessful() && cached.getResult() != null
                && now - handler.metadata.getLastFetchTime() < minimumIntervalSeconds * 1000L) {
            return PendingTask.forResult(new FetchResponse(cached.getResult(), true));
        }
        Map<String, String> server = RemoteConfig.serverValues;
        if (server == null) {
            return PendingTask.forException(new IOException("remote config server unreachable"));
        }
        handler.fetchedConfigsCache.values = new HashMap<>(server);
        handler.metadata.setLastFetchTime(now);
        return PendingTask.forResult(new FetchResponse(handler.fetchedConfigsCache.values, false));
    }
}
