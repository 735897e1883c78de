/*
 * Dagger factory that wraps the provided ActionListener in a new Result bound to the shared
 * ExecutorHolder.executor on each get() call.
 */
package unnamed;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ListenerResultFactory implements Factory {
    public final Provider<ActionListener> listenerProvider;

    public ListenerResultFactory(ListenerModule listenerModule, Provider<ActionListener> listenerProvider) {
        this.listenerProvider = listenerProvider;
    }

    @Override
    public final Object get() {
        ActionListener listener = this.listenerProvider.get();
        // Every Result built here shares the same static executor, while the listener comes fresh
        // from the provider.
        Result result = new Result(listener, ExecutorHolder.executor);
        Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return (Result) result;
    }
}
