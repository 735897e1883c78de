package unnamed;

import java.util.Set;
import java.util.concurrent.Executor;

/**
 * Builds a new set on every get() call, with no caching.
 */
public final class ProvidesSetFactory implements Provider {
    public final Provider2<ConfigHolder3> wrapperProvider;
    public final Provider2<Executor> executorProvider;

    public ProvidesSetFactory(SetModule setModule, Provider2<ConfigHolder3> configProvider, Provider2<Executor> executorProvider) {
        this.wrapperProvider = configProvider;
        this.executorProvider = executorProvider;
    }

    @Override
    public final Object get() {
        Set set = SetModule.provideSet(this.wrapperProvider.get(), this.executorProvider.get());
        // A null set fails here, at provision time, rather than where it is later used.
        ArrayUtil.checkNotNull(set, "Cannot return null from a non-@Nullable @Provides method");
        return (Set) set;
    }
}
