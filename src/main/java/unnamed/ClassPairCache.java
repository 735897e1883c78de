package unnamed;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class ClassPairCache {
    public final AtomicReference<ClassPairKey> keyHolder = new AtomicReference<>();
    public final ErrorSafeMap<ClassPairKey, List<Class<?>>> cache = new ErrorSafeMap<>();

    /**
     * Returns the cached list of classes for the given pair, or null if none is cached.
     */
    public List<Class<?>> get(Class<?> resourceClass, Class<?> dataClass) {
        List<Class<?>> result;
        // Reuse a single lookup key to avoid allocating one per call.
        ClassPairKey key = keyHolder.getAndSet(null);
        // Another caller holds the shared key, so a private one is allocated.
        if (key == null) {
            key = new ClassPairKey(resourceClass, dataClass);
        } else {
            key.first = resourceClass;
            key.second = dataClass;
            // Cleared so a value left from an earlier lookup cannot affect equality.
            key.third = null;
        }
        synchronized (cache) {
            result = cache.getOrDefault(key, null);
        }
        // The key is returned for reuse only after the lookup has finished.
        keyHolder.set(key);
        return result;
    }

    public void put(Class<?> resourceClass, Class<?> dataClass,
             List<Class<?>> registeredResourceClasses) {
        synchronized (cache) {
            // Stored keys are always new objects, because the reused lookup key gets mutated.
            cache.put(new ClassPairKey(resourceClass, dataClass), registeredResourceClasses);
        }
    }
}
