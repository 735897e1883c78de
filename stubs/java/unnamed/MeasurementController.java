package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for the measurement controller (zzhx) as DeferredMeasurementToggle names it. Members its callers use only. */
public class MeasurementController extends MeasurementComponent {
    public final MeasurementHost scope;
    public final PersistedConfig storage;

    public MeasurementController(MeasurementHost host) {
        super(host);
        this.scope = host;
        this.storage = new PersistedConfig(host);
    }

    public PersistedConfig storage() {
        return storage;
    }

    public void applyMeasurementEnabled() {
        host.measurementEnabled = Boolean.TRUE.equals(storage.measurementEnabled);
    }
}
