package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for the measurement service-client task that resets the service's data. Members its callers use only. */
public class ResetServiceDataTask implements Runnable {
    public final ServiceClient client;
    public final ParcelableConfig config;

    public ResetServiceDataTask(ServiceClient client, ParcelableConfig config) {
        this.client = client;
        this.config = config;
    }

    @Override
    public void run() {
    }
}
