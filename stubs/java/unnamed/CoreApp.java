/*
 * One instance per process, made by the first initialize() (later contexts are ignored);
 * getInstance() throws until then.
 */
package unnamed;

import android.content.Context;

/**
 * Stand-in for FirebaseApp (Firebase's app object): initialised once per process, hands out its
 * components.
 */
public class CoreApp {
    private static CoreApp instance;

    public final Context context;
    public final Components components;

    public CoreApp(Context context) {
        this.context = context;
        this.components = new Components(new ConfigComponent(context));
    }

    public static synchronized CoreApp initialize(Context context) {
        if (instance == null) {
            instance = new CoreApp(context);
        }
        return instance;
    }

    public static synchronized CoreApp getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Default CoreApp is not initialized in this process");
        }
        return instance;
    }

    public void ensureActive() {
    }

    public static class Components {
        private final ConfigComponent configComponent;

        Components(ConfigComponent configComponent) {
            this.configComponent = configComponent;
        }

        public <T> T get(Class<T> type) {
            if (type == ConfigComponent.class) {
                return type.cast(configComponent);
            }
            return null;
        }
    }
}
