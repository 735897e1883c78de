package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for Play services' BaseImplementation.ApiMethodImpl as the GoogleApiClient states run it. Members its callers use only. */
public abstract class ApiCall<R, A> {
    public final java.util.concurrent.atomic.AtomicReference<CallTrackerCallback> callbackRef = new java.util.concurrent.atomic.AtomicReference<>();
    public ApiClient.ClientKey clientKey;
    public com.google.android.gms.common.api.Status failure;

    public void fail(com.google.android.gms.common.api.Status status) {
        this.failure = status;
    }

    public abstract void run(ApiClient.Client client) throws android.os.DeadObjectException;
}
