/*
 * Dagger factory that builds an AdapterAdLoader from four providers.
 */
package unnamed;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class NativeAdLoaderFactory<AdT, AdapterT, ListenerT extends AdEventListener> implements Factory {
  public final Provider<AdSession> sessionProvider;

  public final Provider<TaskClient> configProvider;

  public final Provider<AdapterLoader<AdapterT, ListenerT>> adapterProvider;

  public final Provider<AdAssembler<AdT, AdapterT, ListenerT>> adProvider;

  public NativeAdLoaderFactory(Provider<AdSession> sessionProvider,
      Provider<TaskClient> configProvider,
      Provider<AdapterLoader<AdapterT, ListenerT>> adapterProvider,
      Provider<AdAssembler<AdT, AdapterT, ListenerT>> adProvider) {
    this.sessionProvider = sessionProvider;
    this.configProvider = configProvider;
    this.adapterProvider = adapterProvider;
    this.adProvider = adProvider;
  }

  @Override
  public final Object get() {
    // Every call pulls a value from each provider, in the order session, config, adapter,
    // assembler, and returns a new loader that is not cached. Whether the pulled values are new or
    // shared depends on each provider's own scope.
    return new AdapterAdLoader<AdT, AdapterT, ListenerT>(sessionProvider.get(), configProvider.get(), adapterProvider.get(), adProvider.get());
  }

}
