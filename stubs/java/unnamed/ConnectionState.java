package unnamed;

import android.os.Bundle;
import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for Play services' GoogleApiClient state (zabd), as ClientConnection implements it. Members its callers use only. */
public interface ConnectionState {
    <A extends ApiClient.BaseClient, T extends ApiCall<? extends StatusResult, A>> T execute(T t);

    void onConnected(Bundle bundle);

    void onConnectionSuspended(int cause);

    void onConnectionFailed(ConnectionStatus status, ApiClient<?> client, boolean optional);

    boolean disconnect();

    void onConnectionReset();

    void resumeConnection();
}
