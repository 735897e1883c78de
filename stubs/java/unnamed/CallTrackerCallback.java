package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for Play services' zadb: told when a tracked call is done. Members its callers use only. */
public interface CallTrackerCallback {
}
