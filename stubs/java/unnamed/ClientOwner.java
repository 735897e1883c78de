package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for Play services' GoogleApiClientImpl, as the connected state reads it. Members its callers use only. */
public class ClientOwner {
    public final PendingCallTracker pendingCalls = new PendingCallTracker();
    public final Map<ApiClient.ClientKey, ApiClient.Client> clients = new HashMap<>();
    public final Set<DisconnectListener> disconnectListeners = new HashSet<>();

    public boolean shouldDeferDisconnect() {
        return false;
    }
}
