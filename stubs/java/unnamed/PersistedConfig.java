package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for the measurement persisted settings (zzew), kept in memory. Members its callers use only. */
public class PersistedConfig extends MeasurementComponent {
    public final PrefValue<Long> resetTime = new PrefValue<>();
    public final PrefValue<String> cachedId = new PrefValue<>();
    public final PrefValue<Long> elapsedTime = new PrefValue<>();
    public Boolean measurementEnabled;

    public PersistedConfig(MeasurementHost host) {
        super(host);
    }

    public PersistedConfig store() {
        return this;
    }

    public void setMeasurementDisabled(boolean disabled) {
        measurementEnabled = !disabled;
    }

    public void saveMeasurementEnabled(boolean enabled) {
        measurementEnabled = enabled;
    }
}
