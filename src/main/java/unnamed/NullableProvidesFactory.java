/*
 * Provider that chooses which BaseProvider to hand out. It returns the Settings2 instance when the
 * config source has an override and the USE_SECONDARY flag is set, and the default provider
 * otherwise. All three dependency providers are fetched on every get, including the ones whose
 * values are not returned.
 */
package unnamed;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class NullableProvidesFactory implements Provider {
    public final Provider<ConfigSource> configProvider;
    public final Provider<Settings2> settingsProvider;
    public final Provider<DefaultProvider> defaultProvider;

    public NullableProvidesFactory(Provider<ConfigSource> configProvider, Provider<Settings2> settingsProvider, Provider<DefaultProvider> defaultProvider) {
        super();
        this.configProvider = configProvider;
        this.settingsProvider = settingsProvider;
        this.defaultProvider = defaultProvider;
    }

    @Override
    public final Object get() {
        ConfigSource config = this.configProvider.get();
        Settings2 settings2 = (Settings2) this.settingsProvider.get();
        DefaultProvider fallbackProvider = this.defaultProvider.get();
        Object result;

        if (config.getOverride() != null) {
            Key<Boolean> key = ConfigKeys.USE_SECONDARY;

            if (ConfigRegistry.instance.flagStore.get(key).booleanValue()) {
                result = settings2;
            } else {
                result = fallbackProvider;
            }
        } else {
            result = fallbackProvider;
        }

        // Dagger's checkNotNull throws a NullPointerException with this message if the chosen
        // object is null.
        Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
        // Both candidates are returned as BaseProvider, so each must be of that type at runtime.
        return (BaseProvider) result;
    }
}
