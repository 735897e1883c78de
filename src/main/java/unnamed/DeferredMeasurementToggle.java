/*
 * Runnable that applies a stored measurement-enabled flag to its controller: it checks the thread
 * and state, logs, saves the flag, then applies it.
 */
package unnamed;

public final class DeferredMeasurementToggle implements Runnable {
    public final MeasurementController owner;
    public final boolean enabled;

    public DeferredMeasurementToggle(MeasurementController owner, boolean enabled) {
        this.owner = owner;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        MeasurementController controller = this.owner;
        boolean enabled = this.enabled;
        // The thread and state checks run before anything is logged or saved.
        controller.ensureWorkerThread();
        controller.scope.verifyInitialized();
        controller.verifyState();
        controller.logger().info.log("Setting app measurement enabled (FE)", Boolean.valueOf(enabled));
        // Saved before applyMeasurementEnabled is called, so applying always happens after the new
        // value is stored.
        controller.storage().saveMeasurementEnabled(enabled);
        controller.applyMeasurementEnabled();
    }
}
