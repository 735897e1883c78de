package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for Play services' GoogleApiClient disconnect listener. Members its callers use only. */
public interface DisconnectListener {
    void onDisconnect();
}
