/*
 * Dagger factory that, on each get, takes an EventSource and wraps a lambda EventListener
 * forwarding to source.onEvent. The lambda is bound to the default executor in a new
 * ListenerBinding.
 */
package unnamed;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceProviderFactory2 implements Factory
{
    public final Provider<EventSource> provider;

    public ServiceProviderFactory2(final ListenerModule module, final Provider<EventSource> provider) {
        this.provider = provider;
    }

    @Override
    public final Object get() {
        final EventSource source = this.provider.get();
        // The cast sets the lambda's target type. The lambda keeps the source fetched in this
        // call, so each binding forwards to its own instance.
        final ListenerBinding binding = new ListenerBinding<>((EventListener) () -> source.onEvent(), ListenerExecutors.defaultExecutor);
        Preconditions.checkNotNull(binding, "Cannot return null from a non-@Nullable @Provides method");
        return binding;
    }
}
