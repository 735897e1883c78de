package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for the measurement service client (zzjm) as the screen and inactivity tasks name it. Members its callers use only. */
public class ServiceConnector extends MeasurementComponent {
    public ScreenService service;
    public boolean connected;
    public final List<Runnable> submitted = new ArrayList<>();

    public ServiceConnector(MeasurementHost host) {
        super(host);
    }

    public ServiceRequest buildRequest(boolean forService) {
        return new ServiceRequest();
    }

    public void submit(Runnable task) {
        submitted.add(task);
    }

    public void markActive() {
    }

    public boolean isConnected() {
        return connected;
    }

    public void disconnect() {
        connected = false;
        service = null;
    }
}
