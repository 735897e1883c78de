package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for Play services' GoogleApiClient connection manager of two clients (zax). Members its callers use only. */
public class ConnectionManager {
    public final java.util.concurrent.locks.Lock lock = new java.util.concurrent.locks.ReentrantLock();
    public boolean suspendPending;
    public ClientStateCallbacks callbacks;
    public ConnectionStatus connectionResult;
    public ConnectionStatus secondaryResult;
    public SuspendableClient client;

    public interface SuspendableClient {
        void suspend(int cause);
    }

    /** Reports once both results are in. */
    public static void checkResults(ConnectionManager manager) {
    }
}
