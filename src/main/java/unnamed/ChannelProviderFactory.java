package unnamed;

/**
 * Each get() returns a new binding wrapping the current provider instance, with the default
 * executor.
 */
public final class ChannelProviderFactory implements BindingFactory
{
    public final BindingProvider<ChannelListener> provider;

    public ChannelProviderFactory(final ChannelModule module, final BindingProvider<ChannelListener> provider) {
        this.provider = provider;
    }

    @Override
    public final Object get() {
        final ChannelListener listener = this.provider.get();
        final ListenerBinding binding = new ListenerBinding<>(listener, ListenerExecutors.defaultExecutor);
        Logger.checkNotNull(binding, "Cannot return null from a non-@Nullable @Provides method");
        return binding;
    }
}
