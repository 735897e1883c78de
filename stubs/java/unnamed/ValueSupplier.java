package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for a measurement value supplier. Members its callers use only. */
public interface ValueSupplier<T> {
    T get();
}
