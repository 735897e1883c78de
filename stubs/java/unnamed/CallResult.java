package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for Play services' Result, as the GoogleApiClient states name it. Members its callers use only. */
public interface CallResult extends StatusResult {
}
