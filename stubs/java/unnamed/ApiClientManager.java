package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for Play services' GoogleApiManager, as CallbackDispatchRunnable names it. Members its callers use only. */
public final class ApiClientManager {
    public static class ApiListener {
        public ConnectionStatus lastStatus;

        public void handleStatus(ConnectionStatus status) {
            this.lastStatus = status;
        }
    }
}
