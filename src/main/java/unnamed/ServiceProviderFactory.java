/*
 * Dagger factory that builds a new ServiceInstance on every get() call from the task client,
 * context and app config providers.
 */
package unnamed;
import dagger.internal.Factory;
import javax.inject.Provider;

import android.content.Context;

public final class ServiceProviderFactory implements Factory {
    public final Provider<TaskClient> configProvider;
    public final Provider<Context> contextProvider;
    public final Provider<AppConfig> utilsProvider;

    public ServiceProviderFactory(Provider<TaskClient> configProvider, Provider<Context> contextProvider, Provider<AppConfig> utilsProvider) {
        this.configProvider = configProvider;
        this.contextProvider = contextProvider;
        this.utilsProvider = utilsProvider;
    }

    @Override
    public final Object get() {
        return new ServiceInstance(this.configProvider.get(), this.contextProvider.get(), this.utilsProvider.get());
    }
}
