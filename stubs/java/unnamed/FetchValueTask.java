package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for the measurement service-client task that fetches a value into a reference. Members its callers use only. */
public class FetchValueTask implements Runnable {
    public final ServiceClient client;
    public final java.util.concurrent.atomic.AtomicReference reference;
    public final ParcelableConfig config;

    public FetchValueTask(ServiceClient client, java.util.concurrent.atomic.AtomicReference reference, ParcelableConfig config) {
        this.client = client;
        this.reference = reference;
        this.config = config;
    }

    @Override
    public void run() {
    }
}
