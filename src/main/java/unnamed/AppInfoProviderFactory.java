/*
 * Dagger factory that builds a new AppInfoSource on every get() call from four injected providers:
 * config service, scheduled executor, debug flag and application info. Nothing is cached, so each
 * call also asks every provider again.
 */
package unnamed;
import dagger.internal.Factory;
import javax.inject.Provider;

import android.content.pm.ApplicationInfo;

import java.util.concurrent.ScheduledExecutorService;

public final class AppInfoProviderFactory implements Factory {
    public final Provider<ConfigService> configProvider;
    public final Provider<ScheduledExecutorService> schedulerProvider;
    public final Provider<Boolean> debugFlagProvider;
    public final Provider<ApplicationInfo> appInfoProvider;

    public AppInfoProviderFactory(Provider<ConfigService> configProvider, Provider<ScheduledExecutorService> schedulerProvider, Provider<Boolean> debugFlagProvider, Provider<ApplicationInfo> appInfoProvider) {
        this.configProvider = configProvider;
        this.schedulerProvider = schedulerProvider;
        this.debugFlagProvider = debugFlagProvider;
        this.appInfoProvider = appInfoProvider;
    }

    @Override
    public final Object get() {
        // The Boolean flag is unboxed here, so a provider that yields null throws a
        // NullPointerException.
        return new AppInfoSource(this.configProvider.get(), this.schedulerProvider.get(), this.debugFlagProvider.get().booleanValue(), this.appInfoProvider.get());
    }
}
