package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for the measurement scion as the session timeout task names it: config and logger. Members its callers use only. */
public class MeasurementRuntime {
    public final RuntimeConfig config = new RuntimeConfig();
    public final AnalyticsLogger log = new AnalyticsLogger();

    public static class RuntimeConfig {
        public final PrefValue<Long> sessionTimeout = new PrefValue<>();
    }

    public RuntimeConfig getConfig() {
        return config;
    }

    public AnalyticsLogger getLogger() {
        return log;
    }
}
