/*
 * Injection provider that yields a set of listener registrations. Each get call fetches a
 * listener, an executor and a JSON object from the three providers. It returns a one-element set
 * holding a Result that pairs the listener with the executor when the JSON object is present, and
 * an empty set when it is null. The listener and executor providers are called even when the
 * result is empty. The null check enforces the framework rule that a non-nullable provides method
 * must not return null.
 */
package unnamed;
import javax.inject.Provider;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.Executor;

import org.json.JSONObject;

public final class ExecutorSetProvider implements Provider {
    public final Provider<Listener> listenerProvider;
    public final Provider<Executor> executorProvider;
    public final Provider<JSONObject> jsonProvider;
    
    public ExecutorSetProvider(final Provider<Listener> listenerProvider, final Provider<Executor> executorProvider, final Provider<JSONObject> jsonProvider) {
        this.listenerProvider = listenerProvider;
        this.executorProvider = executorProvider;
        this.jsonProvider = jsonProvider;
    }
    
    @Override
    public final Object get() {
        final Listener listener = this.listenerProvider.get();
        final Executor executor = this.executorProvider.get();
        final JSONObject jsonObject = this.jsonProvider.get();
        Set<Result<Listener>> emptySet;
        if (jsonObject == null) {
            emptySet = Collections.emptySet();
        }
        else {
            emptySet = Collections.singleton(new Result<Listener>(listener, executor));
        }
        Preconditions.checkNotNull(emptySet, "Cannot return null from a non-@Nullable @Provides method");
        return emptySet;
    }
}
