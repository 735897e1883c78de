package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for Play services' GoogleApiClientImpl callbacks of a state manager (zabf). Members its callers use only. */
public interface ClientStateCallbacks {
    void onConnectionSuspended(int cause, boolean lost);
}
