package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for Play services' GoogleApi/GoogleApiClient base, as the copies name it: every call is unsupported here. Members its callers use only. */
public abstract class ApiClientBase {
    public interface ConnectionCallbacks extends ApiClient.ConnectionListener {
    }

    public interface ConnectionFailedListener extends ApiClient.ConnectionFailedListener {
    }

    public com.google.android.gms.common.ConnectionResult getConnectionResult() {
        throw new UnsupportedOperationException();
    }

    public PendingResult<com.google.android.gms.common.api.Status> revokeAccess() {
        throw new UnsupportedOperationException();
    }

    public void connect() {
        throw new UnsupportedOperationException();
    }

    public void disconnect() {
        throw new UnsupportedOperationException();
    }
}
