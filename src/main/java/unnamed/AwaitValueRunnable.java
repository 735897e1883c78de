/*
 * Fills a shared AtomicReference with the config entry for the app's id, then wakes one thread
 * waiting on that reference's monitor.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class AwaitValueRunnable implements Runnable {
    public final AtomicReference reference;
    public final MeasurementClient service;

    public AwaitValueRunnable(MeasurementClient service, AtomicReference reference) {
        super();
        this.service = service;
        this.reference = reference;
    }

    @Override
    public final void run() {
        synchronized(this.reference) {
            try {
                AtomicReference reference = this.reference;
                MeasurementConfig config = this.service.host.config;
                AppIdentity identity = this.service.getAppIdentity();
                identity.checkInitialized();
                reference.set(config.lookup(identity.appId));
            }
            finally {
                // Notifying in finally wakes the waiter even when the init check or the lookup
                // throws, in which case the reference keeps its old value.
                this.reference.notify();
            }
        }
    }
}
