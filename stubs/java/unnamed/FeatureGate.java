package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for the measurement flag loader check. Members its callers use only. */
public final class FeatureGate {
    public static void check() {
    }
}
