package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for Play services' Preconditions, as PreferenceTimestamp names it. Members its callers use only. */
public final class PlayerUtil extends ParcelUtil {
}
