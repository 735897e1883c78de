package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for Play services' state runnable that restarts the connection after a dead binder. Members its callers use only. */
public class TransitionStarter extends StateTask {
    public final ClientConnection connection;

    public TransitionStarter(ClientConnection connection, ConnectionState state) {
        super(state);
        this.connection = connection;
    }

    @Override
    public void run(ClientStateManager manager) {
        manager.callbacks.onConnectionSuspended(1, false);
    }
}
