package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for an AdMob callback of a typed value. Members its callers use only. */
public interface TypedCallback<T> {
}
