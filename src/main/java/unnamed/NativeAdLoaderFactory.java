package unnamed;

/**
 * Builds a new AdapterAdLoader on every get(); the four type parameters pass through to it
 * unchanged.
 */
public final class NativeAdLoaderFactory<AdT, AdapterT, ListenerT extends AdEventListener> implements UntypedProvider {
  public final TypedProvider<AdSession> sessionProvider;

  public final TypedProvider<TaskClient> configProvider;

  public final TypedProvider<AdapterLoader<AdapterT, ListenerT>> adapterProvider;

  public final TypedProvider<AdAssembler<AdT, AdapterT, ListenerT>> adProvider;

  public NativeAdLoaderFactory(TypedProvider<AdSession> sessionProvider,
      TypedProvider<TaskClient> configProvider,
      TypedProvider<AdapterLoader<AdapterT, ListenerT>> adapterProvider,
      TypedProvider<AdAssembler<AdT, AdapterT, ListenerT>> adProvider) {
    this.sessionProvider = sessionProvider;
    this.configProvider = configProvider;
    this.adapterProvider = adapterProvider;
    this.adProvider = adProvider;
  }

  @Override
  public final Object get() {
    // Each call pulls fresh values from the providers in this order: session, config, adapter,
    // assembler.
    return new AdapterAdLoader<AdT, AdapterT, ListenerT>(sessionProvider.get(), configProvider.get(), adapterProvider.get(), adProvider.get());
  }

}
