package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for the measurement service-client task that calls the service for a bundle. Members its callers use only. */
public class ServiceCallTask implements Runnable {
    public final ServiceClient client;
    public final ParcelableConfig config;
    public final BundleCallback callback;

    public ServiceCallTask(ServiceClient client, ParcelableConfig config, BundleCallback callback) {
        this.client = client;
        this.config = config;
        this.callback = callback;
    }

    @Override
    public void run() {
    }
}
