package unnamed;

import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Message;

import com.google.android.gms.common.api.Status;

/**
 * Connected state of a client manager. A disconnect can be deferred and later resumed.
 */
public final class ClientConnection implements ConnectionState {
    public final ClientStateManager manager;
    public boolean disconnectPending;


    public ClientConnection(ClientStateManager manager) {
        disconnectPending = false;
        this.manager = manager;
    }

    @Override
    public final <A extends ApiClient.BaseClient, T extends ApiCall<? extends StatusResult, A>> T execute(T t) {
        try {
            // The call is registered as pending and given the tracker's callbacks before it runs,
            // so it stays tracked if running fails.
            PendingCallTracker callTracker = manager.owner.pendingCalls;
            callTracker.pendingResults.add(t);
            CallTrackerCallback callbacks = callTracker.callbacks;
            t.callbackRef.set(callbacks);

            ClientOwner owner = manager.owner;
            ApiClient.ClientKey key = t.clientKey;

            ApiClient.Client client = owner.clients.get(key);
            // Throws when no client was registered for the call's key.
            ParcelUtil.checkNotNull(client, "Appropriate Api was not requested.");
            ConnectableClient connectable = (ConnectableClient) client;
            // A disconnected client listed in failedClients fails the call with status 17 instead
            // of running it.
            if (!connectable.isConnected()) {
                if (manager.failedClients.containsKey(key)) {
                    t.fail(new Status(17));
                    return t;
                }
            }
            if(client instanceof ClientAdapter){
                ClientAdapter realConnect = (ClientAdapter)client;
                client = null;
            }
            t.run(client);
            return t;
        }
        catch (DeadObjectException ignored) {
            // The remote side died. A transition is posted as message 1 for StateHandler to run on
            // its looper, and the unfinished call is returned.
            ClientStateManager stateManager = manager;
            TransitionStarter stateAction = new TransitionStarter(this, this);
            Message message = stateManager.handler.obtainMessage(1, stateAction);
            stateManager.handler.sendMessage(message);
            return t;
        }
    }

    @Override
    public final void onConnected(Bundle bundle) {
    }

    @Override
    public final void onConnectionSuspended(int i) {
        // Clears the state first, then reports whether a disconnect had been deferred.
        manager.handleConnectionResult((ConnectionStatus)null);
        manager.callbacks.onConnectionSuspended(i, disconnectPending);

    }

    @Override
    public final void onConnectionFailed(ConnectionStatus status, ApiClient<?> client, boolean z) {
    }

    /**
     * Returns true only when disconnecting at once. A deferred disconnect notifies listeners once,
     * and repeat calls while pending do nothing.
     */
    @Override
    public final boolean disconnect() {
        if (disconnectPending) {
            return false;
        } else if (manager.owner.shouldDeferDisconnect()) {
            disconnectPending = true;
            for (DisconnectListener connected : manager.owner.disconnectListeners) {
                connected.onDisconnect();
            }
            return false;
        } else {
            manager.handleConnectionResult((ConnectionStatus)null);
            return true;
        }
    }

    @Override
    public final void onConnectionReset() {
    }

    @Override
    public final void resumeConnection() {
        // Acts only after a deferred disconnect. The flag is cleared before the resumer is posted
        // as message 1.
        if (disconnectPending) {
            disconnectPending = false;
            ClientStateManager stateManager = manager;
            ConnectionResumer resumer = new ConnectionResumer(this, this);
            Message message = stateManager.handler.obtainMessage(1, resumer);
            stateManager.handler.sendMessage(message);
        }
    }



}
