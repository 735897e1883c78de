/*
 * A Dagger factory that builds a new RequestService on every get(), from the current values of the
 * client and config providers. It caches nothing itself.
 */
package unnamed;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class ServiceProvider implements Factory {

  public final Provider<TaskClient> clientProvider;
  public final Provider<ServiceConfig> configProvider;

  public ServiceProvider(Provider<TaskClient> clientProvider,
      Provider<ServiceConfig> configProvider) {
    this.clientProvider = clientProvider;
    this.configProvider = configProvider;
  }

  @Override
  public final Object get() {
    return new RequestService(
        clientProvider.get(),
        configProvider.get());
  }
}
