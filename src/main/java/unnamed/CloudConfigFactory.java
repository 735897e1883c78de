package unnamed;

/**
 * Builds a new CloudConfig on every get() from the five providers.
 */
public final class CloudConfigFactory implements ValueFactory {
    public final Provider2<String> primaryStringProvider;
    public final Provider2<String> secondaryStringProvider;
    public final Provider2<ConfigClient> configClientProvider;
    public final Provider2<ConfigStore> configStoreProvider;
    public final Provider2<ConfigSource> configSourceProvider;

    public CloudConfigFactory(Provider2<String> primaryStringProvider,
            Provider2<String> secondaryStringProvider,
            Provider2<ConfigClient> configClientProvider,
            Provider2<ConfigStore> configStoreProvider,
            Provider2<ConfigSource> configSourceProvider) {
        this.primaryStringProvider = primaryStringProvider;
        this.secondaryStringProvider = secondaryStringProvider;
        this.configClientProvider = configClientProvider;
        this.configStoreProvider = configStoreProvider;
        this.configSourceProvider = configSourceProvider;
    }

    /**
     * Same as the constructor; providers are stored, not read.
     */
    public static CloudConfigFactory create(Provider2<String> primaryStringProvider,
            Provider2<String> secondaryStringProvider,
            Provider2<ConfigClient> configClientProvider,
            Provider2<ConfigStore> configStoreProvider,
            Provider2<ConfigSource> configSourceProvider) {
        return new CloudConfigFactory(primaryStringProvider, secondaryStringProvider, configClientProvider,
                configStoreProvider, configSourceProvider);
    }

    @Override
    public final Object get() {
        // Providers are read at each call, not at construction. Argument order must match the
        // CloudConfig constructor, since the two String providers differ only by position.
        return new CloudConfig(this.primaryStringProvider.get(), this.secondaryStringProvider.get(),
                this.configClientProvider.get(), this.configStoreProvider.get(), this.configSourceProvider.get());
    }
}
