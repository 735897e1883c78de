/*
 * Dagger factory that yields a one-element set. The set holds a Result of the ListenerComponent
 * fetched from the provider on each get() call, paired with the TaskExecutors default executor.
 */
package unnamed;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import dagger.internal.Factory;

import java.util.Collections;
import java.util.Set;

public final class ProvidedSetFactory implements Factory {

    public final Provider<ListenerComponent> binghamtonTabBarDescriptorProvider;

    public ProvidedSetFactory(ListenerSetModule module,
                              Provider<ListenerComponent> binghamtonTabBarDescriptorProvider) {
        this.binghamtonTabBarDescriptorProvider = binghamtonTabBarDescriptorProvider;
    }

    @Override
    public final Object get() {
        ListenerComponent binghamtonTabBarDescriptor = binghamtonTabBarDescriptorProvider.get();
        Set set = Collections.singleton(
                new Result<>(binghamtonTabBarDescriptor, TaskExecutors.defaultExecutor));
        // Collections.singleton never yields null, so this check cannot fail.
        Preconditions.checkNotNull(set, "Cannot return null from a non-@Nullable @Provides method");
        return set;
    }
}
