package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for Play services' GoogleApiClient callback interfaces. Members its callers use only. */
public abstract class GoogleApiClient {
    public interface ConnectionCallbacks extends ApiClient.ConnectionListener {
    }

    public interface OnConnectionFailedListener extends ApiClient.ConnectionFailedListener {
    }
}
