/*
 * Injection factory whose get asks the Config provider on every call and wraps that Config in a
 * new Result carrying Status.DEFAULT.
 */
package unnamed;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SingleProviderFactory implements Factory {
    public final Provider<Config> provider;

  	public SingleProviderFactory(ServiceModule serviceModule, Provider<Config> configProvider) {
  		this.provider = configProvider;
  }

  	@Override
  	public final Object get() {
		Config config = provider.get();
		Result result = new Result<>(config, Status.DEFAULT);
		Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
		return result;
  }

}
