/*
 * Plain public fields: a lock with its condition, the client state and client maps.
 */
package unnamed;

import android.content.Context;
import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for Play services' GoogleApiClient state manager (zabe). Members its callers use only. */
public class ConnectionStateManager {
    public final java.util.concurrent.locks.Lock lock = new java.util.concurrent.locks.ReentrantLock();
    public final java.util.concurrent.locks.Condition condition = lock.newCondition();
    public ClientState state;
    public ClientSettings clientSettings;
    public Map<ApiDefinition<?>, Boolean> optionalApis = new HashMap<>();
    public Object availability;
    public Object clientBuilder;
    public Context context;
    public final Map<Object, ApiDefinition.Client> clients = new HashMap<>();
    public final ClientSet apiClient = new ClientSet();

    public static class ClientSet {
        public Set<Object> activeKeys = new HashSet<>();
    }
}
