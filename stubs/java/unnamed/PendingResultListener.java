package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for Play services' zacm, as PendingResultRemover names it. Members its callers use only. */
public interface PendingResultListener extends ResultReleaseListener {
}
