package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for a Play services pending call (a BasePendingResult as CancelOnFailureCallback holds it). Members its callers use only. */
public interface PendingOperation {
}
