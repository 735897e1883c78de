/*
 * Adds each failure to a list, always reports itself complete, and finish sets the step to -1.
 */
package unnamed;

import android.os.Looper;
import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for Play services' GoogleApiClient connecting state (zaaw), as the report callback reads it. Members its callers use only. */
public class ClientConnector {
    public final java.util.concurrent.locks.Lock lock = new java.util.concurrent.locks.ReentrantLock();
    public final Owner client;
    public int step;
    public final List<ConnectionStatus> failures = new ArrayList<>();

    public static class Owner {
        public final Looper apiClientLooper;
        public final LooperRef apiClient;

        public Owner(Looper looper) {
            this.apiClientLooper = looper;
            this.apiClient = new LooperRef(looper);
        }
    }

    public static class LooperRef {
        public final Looper looper;

        public LooperRef(Looper looper) {
            this.looper = looper;
        }
    }

    public ClientConnector(Looper looper) {
        this.client = new Owner(looper);
    }

    public boolean isInStep(int step) {
        return this.step == step;
    }

    public void handleFailure(ConnectionStatus result, ClientApi<?> api, boolean autoResolve) {
        failures.add(result);
    }

    public boolean isComplete() {
        return true;
    }

    public void finish() {
        step = -1;
    }
}
