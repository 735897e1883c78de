/*
 * Provides a set with either one listener registration or none. get() fetches the listener and the
 * executor each time, then checks the JSON provider. It returns an empty set when that provider
 * supplies null, and otherwise a singleton Result pairing the listener with the executor.
 */
package unnamed;
import javax.inject.Provider;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.Executor;

import org.json.JSONObject;

public final class SetProviderFactory implements Provider {
    public final Provider<ConfigListener> listenerProvider;
    public final Provider<Executor> executor;
    public final Provider<JSONObject> jsonProvider;

    public SetProviderFactory(Provider<ConfigListener> listenerProvider, Provider<Executor> executor2, Provider<JSONObject> provider2) {
        this.listenerProvider = listenerProvider;
        this.executor = executor2;
        this.jsonProvider = provider2;
    }

    /**
     * Static factory that does the same as the constructor.
     */
    public static SetProviderFactory create(Provider<ConfigListener> listenerProvider, Provider<Executor> executor2, Provider<JSONObject> provider2) {
        return new SetProviderFactory(listenerProvider, executor2, provider2);
    }

    @Override
    public final Object get() {
        ConfigListener listener = this.listenerProvider.get();
        Executor executor2 = this.executor.get();
        Set set;
        // The JSON value only decides which set is returned and is not kept; the listener and
        // executor are fetched even when the set ends up empty.
        if (this.jsonProvider.get() == null) {
            set = Collections.emptySet();
        } else {
            set = Collections.singleton(new Result<>(listener, executor2));
        }
        // Both branches yield non-null immutable sets, so this check cannot fail here.
        Preconditions.checkNotNull(set, "Cannot return null from a non-@Nullable @Provides method");
        return set;
    }
}
