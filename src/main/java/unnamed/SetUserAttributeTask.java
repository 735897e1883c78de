/*
 * Runnable that sends one user attribute to the remote measurement service. With no remote service
 * it logs an error and drops the data; otherwise it dispatches the attribute and then calls
 * afterDispatch.
 */
package unnamed;

public final class SetUserAttributeTask implements Runnable {
    public final ServiceClient service;
    public final boolean remove;
    public final UserAttributeParcel value;
    public final ParcelableConfig request;

    public SetUserAttributeTask(ServiceClient client, boolean z, UserAttributeParcel uap, ParcelableConfig rc) {
        this.service = client;
        this.remove = z;
        this.value = uap;
        this.request = rc;
    }

    @Override
    public final void run() {
        MeasurementService remoteService = this.service.remoteService;
        if (remoteService == null) {
            this.service.logger().error.log("Discarding data. Failed to set user attribute");
            return;
        }
        // When remove is true the attribute is sent as null; the request is passed unchanged
        // either way.
        this.service.dispatch(remoteService, this.remove ? null : this.value, this.request);
        this.service.afterDispatch();
    }
}
