package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

/**
 * Each get() builds a new DataCache from values fetched from the three providers at that moment,
 * executor first.
 */
public final class DataCacheFactory
        implements ProviderFactory {
    public final Provider2<Executor> executorProvider;
    public final Provider2<SettingsStore> settingsProvider;
    public final Provider2<Context> contextProvider;

    public DataCacheFactory(Provider2<Executor> executor, Provider2<SettingsStore> settings, Provider2<Context> context) {
        this.executorProvider = executor;
        this.settingsProvider = settings;
        this.contextProvider = context;
    }

    @Override
    public final Object get() {
        return new DataCache(this.executorProvider.get(), this.settingsProvider.get(), this.contextProvider.get());
    }
}
