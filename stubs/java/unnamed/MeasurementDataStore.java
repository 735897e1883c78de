package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for the measurement database (zzam): app records by app id, in memory. Members its callers use only. */
public class MeasurementDataStore {
    public final Map<String, AppRecord> records = new HashMap<>();

    public AppRecord getAppRecord(String appId) {
        return records.get(appId);
    }
}
