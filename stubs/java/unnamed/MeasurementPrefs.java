package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for the measurement shared-preference holder (zzew) as the session tracker reads it. Members its callers use only. */
public class MeasurementPrefs {
    public final LongPreference elapsed = new LongPreference();
    public final PrefValue<Boolean> pausedMarker = new PrefValue<>();
}
