/*
 * Fetches conditional properties for a package and event from the connected measurement service
 * and delivers them to the callback as a bundle list. A missing connection or a RemoteException is
 * logged and leaves the list empty. onCallSucceeded is signalled only after the remote call and
 * the conversion both return.
 */
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.ArrayList;

public final class FetchConditionalPropertiesTask implements Runnable {
    public final ServiceClient service;
    public final String packageName;
    public final String eventName;
    public final ParcelableConfig queryParams;
    public final BundleCallback callback;

    public FetchConditionalPropertiesTask(ServiceClient service, String packageName, String eventName, ParcelableConfig queryParams,
                                   BundleCallback callback) {

        this.service = service;
        this.packageName = packageName;
        this.eventName = eventName;
        this.queryParams = queryParams;
        this.callback = callback;
    }

    @Override
    public final void run() {
        ArrayList<Bundle> out = new ArrayList<>();

        try {
            MeasurementService connection = service.connection;
            if (connection == null) {
                service.getLog().error.log("Failed to get conditional properties", packageName, eventName);
                // This return still runs the finally block, so the callback receives the empty
                // list.
                return;
            }
            
            // out is replaced only once the remote call and the conversion have both returned.
            out = ConversionUtils.toBundleList(connection.getConditionalProperties(packageName, eventName, queryParams));
            service.onCallSucceeded();
        } catch (RemoteException e) {
            service.getLog().error.log("Failed to get conditional properties", packageName, eventName, e);
        } finally {
            // the callback always receives the (possibly empty) list
            service.getUtils().sendBundles(this.callback, out);
        }
    }
}
