/*
 * Runnable that delivers one app-launch request to the owner's bound remote service. It then
 * optionally flushes the owner's local store, passes the same request to the owner's sendData and
 * signals completion with onSent.
 */
package unnamed;

import android.os.RemoteException;

public final class AppLaunchSender implements Runnable {
    public final boolean flushAfterSend;
    public final RemoteServiceClient owner;
    public final ParcelableConfig request;

    public AppLaunchSender(RemoteServiceClient owner, ParcelableConfig request, boolean flushAfterSend) {
        this.owner = owner;
        this.request = request;
        this.flushAfterSend = flushAfterSend;
    }

    @Override
    public final void run() {
        RemoteService service = this.owner.service;
        // A null service means there is no connection, so the request is logged as discarded and
        // dropped.
        if (service == null) {
            owner.logger().error.log("Discarding data. Failed to send app launch");
            return;
        }

        try {
            service.sendAppLaunch(this.request);
            // The flush runs only after the service has accepted the request, and before sendData.
            if (this.flushAfterSend) {
                this.owner.localStore().flush();
            }
            this.owner.sendData(service, null, this.request);
            this.owner.onSent();
        } catch (RemoteException e) {
            // A RemoteException skips the flush, sendData and onSent, so completion is never
            // signalled for this request.
            this.owner.logger().error.log("Failed to send app launch to the service", e);
        }

    }
}
