package unnamed;

import androidx.collection.ArrayMap;
import com.bumptech.glide.util.MultiClassKey;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class ClassPairCache {
    public final AtomicReference<MultiClassKey> keyHolder = new AtomicReference<>();
    public final ArrayMap<MultiClassKey, List<Class<?>>> cache = new ArrayMap<>();

    /**
     * Returns the cached list of classes for the given pair, or null if none is cached.
     */
    public List<Class<?>> get(Class<?> resourceClass, Class<?> dataClass) {
        List<Class<?>> result;
        // Reuse a single lookup key to avoid allocating one per call.
        MultiClassKey key = keyHolder.getAndSet(null);
        // Another caller holds the shared key, so a private one is allocated.
        if (key == null) {
            key = new MultiClassKey(resourceClass, dataClass);
        } else {
            key.set(resourceClass, dataClass);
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
            cache.put(new MultiClassKey(resourceClass, dataClass), registeredResourceClasses);
        }
    }
}
