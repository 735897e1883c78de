/*
 * Runnable that completes a service start. When the helper's callback, cast to JobCallback,
 * accepts the start id, it logs two debug messages and hands the intent to handleCommand.
 * Otherwise it does nothing.
 */
package unnamed;

import android.content.Intent;

public final class ServiceCompletionTask implements Runnable {
    public final ServiceHelper service;
    public final int startId;
    public final AnalyticsLogger logger;
    public final Intent intent;

    public ServiceCompletionTask(ServiceHelper helper, int i, AnalyticsLogger analyticsLogger, Intent intent) {
        this.service = helper;
        this.startId = i;
        this.logger = analyticsLogger;
        this.intent = intent;
    }

    @Override
    public final void run() {
        // callback must be a JobCallback, or the cast throws.
        if (((JobCallback) this.service.callback).canHandle(this.startId)) {
            this.logger.debug.log("Local AppMeasurementService processed last upload request. StartId", Integer.valueOf(this.startId));
            this.service.logger().debug.log("Completed wakeful intent.");
            ((JobCallback) this.service.callback).handleCommand(this.intent);
        }
    }
}
