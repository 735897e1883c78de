package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for the measurement service's component base (zzgx/zzf): a host, thread and init checks, a logger. Members its callers use only. */
public class MeasurementComponent {
    public final MeasurementHost host;
    public final AnalyticsLogger log = new AnalyticsLogger();

    public MeasurementComponent(MeasurementHost host) {
        this.host = host;
    }

    public void checkThread() {
        host.checkThread();
    }

    public void checkOnWorkerThread() {
        host.checkThread();
    }

    public void ensureWorkerThread() {
        host.checkThread();
    }

    public void checkInitialized() {
    }

    public void ensureReady() {
    }

    public void checkState() {
    }

    public void verifyState() {
    }

    public AnalyticsLogger logger() {
        return log;
    }

    public AnalyticsLogger getLogger() {
        return log;
    }

    public AnalyticsLogger getLog() {
        return log;
    }
}
