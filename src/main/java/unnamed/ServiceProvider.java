package unnamed;

public final class ServiceProvider implements DependencyFactory {

  public final DependencySource<TaskClient> clientProvider;
  public final DependencySource<ServiceConfig> configProvider;

  public ServiceProvider(DependencySource<TaskClient> clientProvider,
      DependencySource<ServiceConfig> configProvider) {
    this.clientProvider = clientProvider;
    this.configProvider = configProvider;
  }

  /**
   * Builds a new RequestService on every call from the current client and config.
   */
  @Override
  public final Object get() {
    return new RequestService(
        clientProvider.get(),
        configProvider.get());
  }
}
