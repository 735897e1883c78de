package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for Play services' BaseImplementation.ApiMethodImpl (a call queued on a GoogleApiClient). Members its callers use only. */
public abstract class ApiMethod<R extends StatusResult, A> {
}
