/*
 * Dagger factory that pairs the injected session event forwarder with the injected executor in a
 * new Result on each get() call; the module argument is not kept.
 */
package unnamed;
import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

import java.util.concurrent.Executor;

public final class ExecutorBoundProvider implements Factory {
    public final Provider<SessionEventForwarder> dispatcherProvider;
    public final Provider<Executor> executorProvider;

    public ExecutorBoundProvider(EventModule module, Provider<SessionEventForwarder> dispatcherProvider, Provider<Executor> executorProvider) {
        this.dispatcherProvider = dispatcherProvider;
        this.executorProvider = executorProvider;
    }

    @Override
    public final Object get() {
        SessionEventForwarder dispatcher = this.dispatcherProvider.get();
        Executor executor = this.executorProvider.get();
        // The Result is created just above, so the null check that follows always passes.
        Result result = new Result<>(dispatcher, executor);
        Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }
}
