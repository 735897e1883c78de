/*
 * The not-connected state of a ConnectionStateManager. Connection callbacks are ignored, enqueuing
 * a call throws, disconnect has nothing to do, and connect switches the manager over to a new
 * ConnectingState.
 */
package unnamed;

import android.os.Bundle;

import java.util.Collections;

public final class DisconnectedState implements ClientState {
    public final ConnectionStateManager owner;

    public DisconnectedState(ConnectionStateManager owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onConnected(Bundle connectionHint) {
    }

    @Override
    public final void onConnectionSuspended(int cause) {
    }

    @Override
    public final <A extends ApiDefinition.BaseClient, T extends ApiCall<? extends CallResult, A>> T enqueue(T call) {
        throw new IllegalStateException("GoogleApiClient is not connected yet.");
    }

    @Override
    public final void connect() {
        ConnectionStateManager manager = this.owner;
        // The swap, the client removal and the wake-up all run under the manager's lock, so
        // threads waiting on its condition see the new state once signalled.
        manager.lock.lock();
        try {
            manager.state = new ConnectingState(manager, manager.clientSettings, manager.optionalApis, manager.availability, manager.clientBuilder, manager.lock, manager.context);
            // removeClients is called on the new ConnectingState, not on this object.
            manager.state.removeClients();
            manager.condition.signalAll();
        }
        finally {
            manager.lock.unlock();
        }
    }

    @Override
    public final void removeClients() {
        for(ApiDefinition.Client client : this.owner.clients.values()) {
            ((RemoteClient) client).disconnect();
        }

        // After every client is disconnected, the active key set becomes an empty immutable set.
        this.owner.apiClient.activeKeys = Collections.emptySet();
    }

    @Override
    public final boolean disconnect() {
        return true;
    }

    @Override
    public final void onConnectionFailed(ConnectionOutcome result, ApiDefinition<?> api, boolean optional) {
    }
}
