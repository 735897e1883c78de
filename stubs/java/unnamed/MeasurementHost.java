package unnamed;

import android.content.Context;
import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for the measurement service's scion host (zzfr): its config, clock, context and readiness; nothing is measured. Members its callers use only. */
public class MeasurementHost {
    public final Config config = new Config();
    public final Object clock = new Clock();
    public final Runtime runtime = new Runtime();
    public Context context;
    public boolean measurementEnabled;
    public final TimeStore store = new TimeStore();

    public static class Runtime {
        public final Object clock = new SystemTimeSource();
    }

    public static class TimeStore {
        public long time;

        public void setTime(long time) {
            this.time = time;
        }
    }

    public final AnalyticsLogger log = new AnalyticsLogger();

    public AnalyticsLogger getLog() {
        return log;
    }

    public void ensureReady() {
    }

    public void verifyInitialized() {
    }

    public void checkThread() {
    }

    public boolean isMeasurementEnabled() {
        return measurementEnabled;
    }

    public TimeStore getStore() {
        return store;
    }

    public ServiceConnector serviceConnector() {
        return new ServiceConnector(this);
    }
}
