/*
 * Stateless provider that returns a new empty HashMap on every get, reached through one shared
 * INSTANCE.
 */
package unnamed;
import javax.inject.Provider;
import dagger.internal.Preconditions;

import java.util.HashMap;

public final class HashMapProvider implements Provider {
    public static final HashMapProvider INSTANCE = new HashMapProvider();

    @Override
    public final Object get() {
        HashMap map = new HashMap<>();
        // A freshly created map is never null, so this check always passes.
        Preconditions.checkNotNull(map, "Cannot return null from a non-@Nullable @Provides method");
        return map;
    }
}
