package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for measurement flags of the preference and event code. Members its callers use only. */
public final class FeatureFlags {
    public static final Flag<Boolean> PREF_WRITE_FLAG = new Flag<Boolean>(false);
    public static final Flag<Boolean> TIME_ZONE_FLAG = new Flag<Boolean>(false);
}
