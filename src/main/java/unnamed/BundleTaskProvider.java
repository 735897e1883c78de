/*
 * Loads an optional Bundle signal asynchronously. When the BUNDLE_SIGNAL_FLAG config value is true
 * it returns an already-completed null result; otherwise it fetches settings and maps the result
 * through NullIfEmptyMapper on the given executor.
 */
package unnamed;

import android.os.Bundle;

import java.util.concurrent.Executor;

public final class BundleTaskProvider implements Loader<Signal<Bundle>> {
    public final Executor executor;
    public final SettingsStore settings;


    public BundleTaskProvider(Executor executor, SettingsStore settings) {
        this.executor = executor;
        this.settings = settings;
    }

    @Override
    public final Task<Signal<Bundle>> load() {
        Key<Boolean> collectEnabledKey = ConfigKeys.BUNDLE_SIGNAL_FLAG;
        if (Flags.instance.values.get(collectEnabledKey).booleanValue()) {
            return ArrayUtil.immediateFuture(null);
        }
        return FutureUtil.transform(settings.fetch(), NullIfEmptyMapper.INSTANCE, executor);
    }
}
