/*
 * Sends the current screen record to the bound screen service, tagged with the app's package name,
 * and marks the connector active on success. With no service bound, it logs an error and returns.
 * A null record is sent as time 0 with a null key and label. A RemoteException is logged and
 * markActive is skipped.
 */
package unnamed;

import android.os.RemoteException;

public final class ScreenSendTask implements Runnable {
    public final ServiceConnector connector;
    public final SessionRecord record;
    
    public ScreenSendTask(final ServiceConnector connector, final SessionRecord record) {
        this.connector = connector;
        this.record = record;
    }
    
    @Override
    public final void run() {
        final ServiceConnector connector = this.connector;
        final ScreenService service = connector.service;
        if (service == null) {
            connector.logger().error.write("Failed to send current screen to service");
            return;
        }
        try {
            if (this.record == null) {
                service.sendScreen(0L, null, null, connector.host.context.getPackageName());
            }
            else {
                service.sendScreen(this.record.timestampMillis, this.record.key, this.record.label, connector.host.context.getPackageName());
            }
            this.connector.markActive();
        }
        catch (RemoteException ex) {
            this.connector.logger().error.writeWith("Failed to send current screen to the service", ex);
        }
    }
}
