package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for the measurement flag loader check. Members its callers use only. */
public final class FlagCheck {
    public static void ensureLoaded() {
    }
}
