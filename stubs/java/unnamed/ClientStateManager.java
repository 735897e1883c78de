package unnamed;

import android.os.Handler;
import android.os.Looper;
import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for Play services' GoogleApiClient state manager (zabe), as ClientConnection names it. Members its callers use only. */
public class ClientStateManager {
    public final ClientOwner owner = new ClientOwner();
    public final Map<Object, ConnectionStatus> failedClients = new HashMap<>();
    public final Handler handler;
    public ClientStateCallbacks callbacks;
    public ConnectionStatus lastResult;

    public ClientStateManager(Looper looper) {
        this.handler = new Handler(looper);
    }

    public void handleConnectionResult(ConnectionStatus result) {
        this.lastResult = result;
    }
}
