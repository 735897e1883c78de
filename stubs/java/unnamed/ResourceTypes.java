package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for a registry of resource classes. Members its callers use only. */
public final class ResourceTypes {
    public static final Set<Class<?>> types = new HashSet<>();

    public static void register(Class<?> type) {
        types.add(type);
    }
}
