/*
 * Builds a new DataCache on each get() call. It takes an Executor, a SettingsStore and a Context
 * from the three providers passed to the constructor.
 */
package unnamed;
import dagger.internal.Factory;
import javax.inject.Provider;

import android.content.Context;

import java.util.concurrent.Executor;

public final class DataCacheFactory
        implements Factory {
    public final Provider<Executor> executorProvider;
    public final Provider<SettingsStore> settingsProvider;
    public final Provider<Context> contextProvider;

    public DataCacheFactory(Provider<Executor> executor, Provider<SettingsStore> settings, Provider<Context> context) {
        this.executorProvider = executor;
        this.settingsProvider = settings;
        this.contextProvider = context;
    }

    /**
     * Each call asks every provider again, so any sharing of instances is decided by the
     * providers.
     */
    @Override
    public final Object get() {
        return new DataCache(this.executorProvider.get(), this.settingsProvider.get(), this.contextProvider.get());
    }
}
