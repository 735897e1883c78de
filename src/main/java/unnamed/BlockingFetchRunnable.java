/*
 * Runnable that looks up a config value for the owner's app key and publishes it through a shared
 * AtomicReference, whose monitor another thread waits on.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class BlockingFetchRunnable implements Runnable {
    public final MeasurementOwner owner;
    public final AtomicReference resultRef;

    public BlockingFetchRunnable(MeasurementOwner owner
                                 , AtomicReference reference) {
        this.owner = owner;
        this.resultRef = reference;
    }

    @Override
    public final void run() {
        // Fills the reference and wakes whoever waits on it.
        synchronized (this.resultRef) {
            try {
                ConfigStore config = this.owner.host.config;
                AppInfo appInfo = this.owner.getAppInfo();
                // Initialization must run before appInfo.key is read for the lookup.
                appInfo.ensureInitialized();
                this.resultRef.set(config.lookup(appInfo.key));
            } finally {
                // Inside finally, so the waiter wakes even if the lookup throws; the reference
                // then keeps its earlier value.
                this.resultRef.notify();
            }

        }
    }
}
