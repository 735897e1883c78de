package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for the measurement scion (zzfr) inside AppMeasurementDynamiteService. Members its callers use only. */
public class MeasurementScion {
    public final MeasurementHost host = new MeasurementHost();
    public final ServiceClient serviceClient = new ServiceClient(host);
    public final EventRouter router = new EventRouter();

    public static class EventRouter {
        public final List<EventCallback> callbacks = new ArrayList<>();

        public void a(EventCallback callback, Object event) {
            callbacks.add(callback);
            callback.onEvent(event);
        }
    }

    public EventRouter p() {
        return router;
    }

    public Object f() {
        return null;
    }

    public ServiceClient getServiceClient() {
        return serviceClient;
    }
}
