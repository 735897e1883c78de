/*
 * Keeps only its owner; every callback and connect() do nothing, enqueue returns the call
 * unchanged and disconnect reports true.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for Play services' GoogleApiClient connecting state (zaaw); nothing connects here. Members its callers use only. */
public class ConnectingState implements ClientState {
    public final ConnectionStateManager owner;

    public ConnectingState(ConnectionStateManager owner, ClientSettings clientSettings, Map<ApiDefinition<?>, Boolean> optionalApis,
                           Object availability, Object clientBuilder, java.util.concurrent.locks.Lock lock, Context context) {
        this.owner = owner;
    }

    @Override
    public void onConnected(Bundle connectionHint) {
    }

    @Override
    public void onConnectionSuspended(int cause) {
    }

    @Override
    public <A extends ApiDefinition.BaseClient, T extends ApiCall<? extends CallResult, A>> T enqueue(T call) {
        return call;
    }

    @Override
    public void connect() {
    }

    @Override
    public void removeClients() {
    }

    @Override
    public boolean disconnect() {
        return true;
    }

    @Override
    public void onConnectionFailed(ConnectionOutcome result, ApiDefinition<?> api, boolean optional) {
    }
}
