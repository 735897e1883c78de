/*
 * Runnable that reads a config value for the current app id into a shared AtomicReference, then
 * notifies one thread waiting on that reference.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class RefreshResultTask implements Runnable {
    public final AtomicReference result;
    public final ConfigComponent owner;

    public RefreshResultTask(ConfigComponent owner, AtomicReference result) {
        this.owner = owner;
        this.result = result;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Holding the reference's monitor is required for notify. The finally block wakes the
        // waiter even when the read or the initialization check throws, and in that case the
        // reference keeps its old value.
        synchronized (this.result) {
            try {
                AtomicReference atomicReference = this.result;
                ConfigReader config = this.owner.host.config;
                AppIdentity identity = this.owner.identity();
                identity.checkInitialized();
                atomicReference.set(config.read(identity.appId, ConfigFlags.RESULT_FLAG));
            } finally {
                this.result.notify();
            }
        }
    }
}
