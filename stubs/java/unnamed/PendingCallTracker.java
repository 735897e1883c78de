package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for Play services' zadc: the calls pending on a GoogleApiClient. Members its callers use only. */
public class PendingCallTracker {
    public final Set<Object> pendingResults = Collections.synchronizedSet(new HashSet<>());
    public CallTrackerCallback callbacks;
}
