package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for the measurement AppMeasurementService helper (zzjy): its callback and logger. Members its callers use only. */
public class ServiceHelper {
    public final Object callback;
    public final AnalyticsLogger log = new AnalyticsLogger();

    public ServiceHelper(Object callback) {
        this.callback = callback;
    }

    public AnalyticsLogger logger() {
        return log;
    }
}
