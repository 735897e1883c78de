package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for measurement flags of the analytics reset. Members its callers use only. */
public final class AnalyticsFlags {
    public static final Flag<Boolean> SESSION_RESET = new Flag<Boolean>(false);
}
