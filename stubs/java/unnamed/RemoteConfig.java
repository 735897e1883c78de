package unnamed;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executor;

/**
 * Stand-in for Firebase Remote Config (FirebaseRemoteConfig), with the internals the app's code
 * reaches. The "server" is {@link #serverValues}: the console's values, read from
 * stubs/remote-config.properties (on the class path); a test may set others, or null: then the
 * server can't be reached and a fetch fails.
 */
public class RemoteConfig {
    /** The values the stand-in server answers with; null: unreachable. */
    public static volatile Map<String, String> serverValues = consoleValues();

    public final ConfigMetadata metadata;
    public final Executor executor = new Executor() {
        @Override
        public void execute(Runnable command) {
            command.run();
        }
    };
    public final FetchHandler fetchHandler;
    public final ParameterHandler parameterHandler = new ParameterHandler();

    public RemoteConfig(Context context) {
        metadata = new ConfigMetadata(context);
        fetchHandler = new FetchHandler(metadata, executor);
    }

    /** Makes the last fetched values the active ones; true when they changed. */
    public PendingTask<Boolean> activate() {
        Map<String, String> fetched = fetchHandler.fetchedConfigsCache.values;
        if (fetched == null) {
            return PendingTask.forResult(false);
        }
        boolean changed = !fetched.equals(parameterHandler.active);
        parameterHandler.active = new HashMap<>(fetched);
        return PendingTask.forResult(changed);
    }

    private static Map<String, String> consoleValues() {
        Properties values = new Properties();
        try (InputStream in = RemoteConfig.class.getResourceAsStream("/remote-config.properties")) {
            if (in == null) {
                return null;
            }
            values.load(in);
        } catch (IOException e) {
            return null;
        }
        Map<String, String> map = new HashMap<>();
        for (String key : values.stringPropertyNames()) {
            map.put(key, values.getProperty(key));
        }
        return map;
    }

    /** The active values. */
    public static class ParameterHandler {
        public volatile Map<String, String> active = new HashMap<>();

        public Map<String, ConfigValue> getAll() {
            Map<String, ConfigValue> all = new HashMap<>();
            for (Map.Entry<String, String> entry : active.entrySet()) {
                all.put(entry.getKey(), new StoredConfigValue(entry.getValue()));
            }
            return all;
        }
    }
}
