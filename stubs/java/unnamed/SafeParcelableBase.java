package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for Play services' AbstractSafeParcelable, under the name ApiFeature and StringPair use. Members its callers use only. */
public abstract class SafeParcelableBase extends AbstractSafeParcelable {
}
