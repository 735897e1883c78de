package unnamed;

import android.os.Bundle;
import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for Play services' GoogleApiClient state (zabd), as DisconnectedState implements it. Members its callers use only. */
public interface ClientState {
    void onConnected(Bundle connectionHint);

    void onConnectionSuspended(int cause);

    <A extends ApiDefinition.BaseClient, T extends ApiCall<? extends CallResult, A>> T enqueue(T call);

    void connect();

    void removeClients();

    boolean disconnect();

    void onConnectionFailed(ConnectionOutcome result, ApiDefinition<?> api, boolean optional);
}
