/*
 * Dagger-style provider that builds a Set on every get by passing the current values of its config
 * and executor providers to SetModule.provideSet, and that rejects a null result.
 */
package unnamed;
import javax.inject.Provider;
import dagger.internal.Preconditions;

import java.util.Set;
import java.util.concurrent.Executor;

public final class ProvidesSetFactory implements Provider {
    public final Provider<ConfigHolder3> wrapperProvider;
    public final Provider<Executor> executorProvider;

    public ProvidesSetFactory(SetModule setModule, Provider<ConfigHolder3> configProvider, Provider<Executor> executorProvider) {
        this.wrapperProvider = configProvider;
        this.executorProvider = executorProvider;
    }

    @Override
    public final Object get() {
        // Both providers are queried on each call, so separate gets can return different sets.
        Set set = SetModule.provideSet(this.wrapperProvider.get(), this.executorProvider.get());
        Preconditions.checkNotNull(set, "Cannot return null from a non-@Nullable @Provides method");
        return (Set) set;
    }
}
