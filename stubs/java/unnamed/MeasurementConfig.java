package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for the measurement config (zzaf): values looked up by app id, in memory. Members its callers use only. */
public class MeasurementConfig {
    public final Map<String, Object> values = new HashMap<>();

    public Object lookup(String appId) {
        return values.get(appId);
    }
}
