package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for Play services' Preconditions. Members its callers use only. */
public final class ArgumentChecks extends ParcelUtil {
}
