/*
 * Dagger factory whose get takes a fresh ChannelListener from the provider on each call. It wraps
 * that listener with ListenerExecutors.defaultExecutor in a new ListenerBinding.
 */
package unnamed;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChannelProviderFactory implements Factory
{
    public final Provider<ChannelListener> provider;

    public ChannelProviderFactory(final ChannelModule module, final Provider<ChannelListener> provider) {
        this.provider = provider;
    }

    @Override
    public final Object get() {
        final ChannelListener listener = this.provider.get();
        final ListenerBinding binding = new ListenerBinding<>(listener, ListenerExecutors.defaultExecutor);
        // The binding was just built with new, so this check cannot fail here.
        Preconditions.checkNotNull(binding, "Cannot return null from a non-@Nullable @Provides method");
        return binding;
    }
}
