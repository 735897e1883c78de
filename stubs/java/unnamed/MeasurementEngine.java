package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for the measurement engine (zzkn) that stores and processes events. Members its callers use only. */
public class MeasurementEngine {
    public final MeasurementHost service = new MeasurementHost();
    public final MeasurementDataStore dataStore = new MeasurementDataStore();
    public final List<EventParcel> processed = new ArrayList<>();

    public void prepare() {
    }

    public MeasurementDataStore getDataStore() {
        return dataStore;
    }

    public Boolean checkAppVersion(AppRecord record) {
        return Boolean.TRUE;
    }

    public void processEvent(EventParcel event, ParcelableConfig config) {
        processed.add(event);
    }
}
