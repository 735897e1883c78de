package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for Play services' zabg: work run on a state manager's handler. Members its callers use only. */
public abstract class StateTask {
    public final ConnectionState state;

    public StateTask(ConnectionState state) {
        this.state = state;
    }

    public abstract void run(ClientStateManager manager);
}
