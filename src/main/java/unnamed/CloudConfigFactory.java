/*
 * Dagger factory that builds a CloudConfig from five injected providers. The constructor and the
 * static create method only store the providers, and no provider is asked for a value until get
 * runs. Each get call asks every provider for a value, in constructor order, and passes the
 * results to a new CloudConfig, so every call yields a new instance.
 */
package unnamed;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class CloudConfigFactory implements Factory {
    public final Provider<String> primaryStringProvider;
    public final Provider<String> secondaryStringProvider;
    public final Provider<ConfigClient> configClientProvider;
    public final Provider<ConfigStore> configStoreProvider;
    public final Provider<ConfigSource> configSourceProvider;

    public CloudConfigFactory(Provider<String> primaryStringProvider,
            Provider<String> secondaryStringProvider,
            Provider<ConfigClient> configClientProvider,
            Provider<ConfigStore> configStoreProvider,
            Provider<ConfigSource> configSourceProvider) {
        this.primaryStringProvider = primaryStringProvider;
        this.secondaryStringProvider = secondaryStringProvider;
        this.configClientProvider = configClientProvider;
        this.configStoreProvider = configStoreProvider;
        this.configSourceProvider = configSourceProvider;
    }

    public static CloudConfigFactory create(Provider<String> primaryStringProvider,
            Provider<String> secondaryStringProvider,
            Provider<ConfigClient> configClientProvider,
            Provider<ConfigStore> configStoreProvider,
            Provider<ConfigSource> configSourceProvider) {
        return new CloudConfigFactory(primaryStringProvider, secondaryStringProvider, configClientProvider,
                configStoreProvider, configSourceProvider);
    }

    @Override
    public final Object get() {
        // The two String providers are told apart only by position: the first feeds CloudConfig's
        // first argument and the second its second, so swapping them at create time swaps the
        // values without any error.
        return new CloudConfig(this.primaryStringProvider.get(), this.secondaryStringProvider.get(),
                this.configClientProvider.get(), this.configStoreProvider.get(), this.configSourceProvider.get());
    }
}
