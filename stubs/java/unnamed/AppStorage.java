package unnamed;

import android.content.SharedPreferences;
import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for the measurement shared-preference holder (zzew). Members its callers use only. */
public class AppStorage {
    public final MeasurementHost service;
    public final MeasurementHost context;
    public final SharedPreferences preferences;

    public AppStorage(MeasurementHost host, SharedPreferences preferences) {
        this.service = host;
        this.context = host;
        this.preferences = preferences;
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    public void ensureOpen() {
    }
}
