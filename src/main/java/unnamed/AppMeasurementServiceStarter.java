/*
 * Runnable that, when run, tells the measurement service client that the AppMeasurementService
 * component has disconnected, building that component name from the core's context.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;

public final class AppMeasurementServiceStarter implements Runnable {
    public final ServiceConnectionHandler connection;

    public AppMeasurementServiceStarter(ServiceConnectionHandler connection) {
        this.connection = connection;
    }

    @Override
    public final void run() {
        MeasurementServiceClient client = this.connection.client;
        MeasurementCore core = client.core;
        Context context = core.context;
        MeasurementConfig config = core.config;
        // The component name is built from the core's context and the fixed class name of the
        // measurement service, matching the component the client is told about.
        MeasurementServiceClient.onServiceDisconnected(client, new ComponentName(context, "com.google.android.gms.measurement.AppMeasurementService"));
    }
}
