package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for Play services' state runnable that resumes a deferred connection. Members its callers use only. */
public class ConnectionResumer extends StateTask {
    public final ClientConnection connection;

    public ConnectionResumer(ClientConnection connection, ConnectionState state) {
        super(state);
        this.connection = connection;
    }

    @Override
    public void run(ClientStateManager manager) {
        manager.handleConnectionResult(ConnectionStatus.SUCCESS);
    }
}
