package unnamed;

/**
 * Each get() reads the provider again and returns a new binding with the default executor.
 */
public final class ServiceProviderFactory2 implements BindingFactory
{
    public final BindingProvider<EventSource> provider;

    public ServiceProviderFactory2(final ListenerModule module, final BindingProvider<EventSource> provider) {
        this.provider = provider;
    }

    @Override
    public final Object get() {
        final EventSource source = this.provider.get();
        // The listener forwards to the source obtained above, so the binding stays tied to that
        // one instance.
        final ListenerBinding binding = new ListenerBinding<>((EventListener) () -> source.onEvent(), ListenerExecutors.defaultExecutor);
        Logger.checkNotNull(binding, "Cannot return null from a non-@Nullable @Provides method");
        return binding;
    }
}
