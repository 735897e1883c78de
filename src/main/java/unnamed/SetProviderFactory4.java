/*
 * Dagger factory that passes the provided set of LifecycleAction results to the module's
 * provideDispatcher on each get() call.
 */
package unnamed;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Set;

public final class SetProviderFactory4 implements Factory {
    public final LifecycleModule module;
    public final Provider<Set<Result<LifecycleAction>>> setProvider;

    public SetProviderFactory4(LifecycleModule lifecycleModule, Provider<Set<Result<LifecycleAction>>> provider) {
        this.module = lifecycleModule;
        this.setProvider = provider;
    }

    @Override
    public final Object get() {
        LifecycleActionDispatcher dispatcher = this.module.provideDispatcher(this.setProvider.get());
        // Throws NullPointerException with this message if provideDispatcher returns null.
        Preconditions.checkNotNull(dispatcher, "Cannot return null from a non-@Nullable @Provides method");
        return dispatcher;
    }
}
