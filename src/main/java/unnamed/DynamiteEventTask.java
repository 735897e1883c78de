/*
 * Deferred call that, when run, passes the stored callback and a value read through the service's
 * field b into a method reached through that same field. It keeps no state beyond the two
 * constructor arguments.
 */
package unnamed;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

public final class DynamiteEventTask implements Runnable {
    public final AppMeasurementDynamiteService service;
    public final EventCallback callback;
    
    public DynamiteEventTask(final AppMeasurementDynamiteService service, final EventCallback callback) {
        this.service = service;
        this.callback = callback;
    }
    
    @Override
    public final void run() {
        this.service.b.p().a(this.callback, this.service.b.f());
    }
}
