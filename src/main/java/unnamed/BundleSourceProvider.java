/*
 * Returns, through Logger.immediateFuture, SourceSignal.INSTANCE when a BundleSource was given at
 * construction and null otherwise; only whether a source was given is kept.
 */
package unnamed;

import android.os.Bundle;

public final class BundleSourceProvider implements Loader<Signal<Bundle>> {
    public final boolean hasSource;

    public BundleSourceProvider(BundleSource source) {
        this.hasSource = source != null;
    }

    @Override
    public final Task<Signal<Bundle>> load() {
        return Logger.immediateFuture(this.hasSource ? SourceSignal.INSTANCE : null);
    }
}
