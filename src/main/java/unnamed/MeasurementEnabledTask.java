/*
 * A Runnable that sends a measurement-enabled config to the owner's bound service. It reads the
 * service once, logs an error and stops when there is none, and reports completion to the owner
 * only after a successful call.
 */
package unnamed;

import android.os.RemoteException;

public final class MeasurementEnabledTask implements Runnable {
    public final ParcelableConfig enabled;
    public final MeasurementServiceConnection owner;

    public MeasurementEnabledTask(MeasurementServiceConnection owner, ParcelableConfig enabled) {
        this.owner = owner;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        MeasurementService service = this.owner.service;
        // With no service bound, the config is not sent and the owner's completion hook is not
        // called.
        if (service == null) {
            this.owner.getLogger().error.log("Failed to send measurementEnabled to service");
            return;
        }
        try {
            service.sendMeasurementEnabled(this.enabled);
            // Reached only if the remote call returned; a RemoteException skips this and is logged
            // instead of rethrown.
            this.owner.onServiceCallFinished();
        } catch (RemoteException e) {
            this.owner.getLogger().error.log("Failed to send measurementEnabled to the service", e);
        }
    }
}
