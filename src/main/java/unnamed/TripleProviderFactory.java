/*
 * Injection factory combining three providers: each get asks the RequestInfo, ServiceState and
 * StatusInfo providers, in that order, and builds a new CompositeProduct from the three values.
 * The static create does the same as the constructor.
 */
package unnamed;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class TripleProviderFactory implements Factory {
    public final Provider<RequestInfo> requestInfoProvider;
    public final Provider<ServiceState> serviceStateProvider;
    public final Provider<StatusInfo> statusInfoProvider;

    public TripleProviderFactory(Provider<RequestInfo> requestInfoProvider, Provider<ServiceState> serviceStateProvider, Provider<StatusInfo> statusInfoProvider) {
        this.requestInfoProvider = requestInfoProvider;
        this.serviceStateProvider = serviceStateProvider;
        this.statusInfoProvider = statusInfoProvider;
    }

    public static TripleProviderFactory create(Provider<RequestInfo> requestInfoProvider, Provider<ServiceState> serviceStateProvider, Provider<StatusInfo> statusInfoProvider) {
        return new TripleProviderFactory(requestInfoProvider, serviceStateProvider, statusInfoProvider);
    }

    @Override
    public final Object get() {
                // Nothing is cached, so two get calls yield two products and ask each provider
                // twice.
                return new CompositeProduct(this.requestInfoProvider.get(), this.serviceStateProvider.get(), this.statusInfoProvider.get());
    }

}
