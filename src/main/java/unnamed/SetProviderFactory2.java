/*
 * A Dagger provider that builds a Set from a config holder and an executor each time get is
 * called.
 */
package unnamed;
import javax.inject.Provider;
import dagger.internal.Preconditions;

import java.util.Set;
import java.util.concurrent.Executor;

public final class SetProviderFactory2 implements Provider {

    public final Provider<ConfigHolder3> configHolder3;
    public final Provider<Executor> executorProvider;

    public SetProviderFactory2(final SetModule setModule, final Provider<ConfigHolder3> configHolder3, final Provider<Executor> executorProvider) {
        this.configHolder3 = configHolder3;
        this.executorProvider = executorProvider;
    }

    @Override
    public final Object get() {
        // Both dependencies are fetched again on every call, so no Set is cached here; a null
        // result makes the check throw with the given message.
        Set set = SetModule.provideSet(this.configHolder3.get(), this.executorProvider.get());
        Preconditions.checkNotNull(set, "Cannot return null from a non-@Nullable @Provides method");
        return set;
    }
}
