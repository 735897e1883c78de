/*
 * Feeds connection events into a shared ConnectionManager, holding its lock for each one so
 * manager fields change only under it. Status and successful results are stored and then passed to
 * checkResults. State changes alternate: the first asks the client to suspend, and the next
 * reports the suspension to the manager's callbacks and clears both results.
 */
package unnamed;

import android.os.Bundle;

public final class ConnectionCallbacks2 implements ResultListener {
    public final ConnectionManager connectionManager;

    public ConnectionCallbacks2(ConnectionManager manager, ConnectionMarker marker) {
        this.connectionManager = manager;

    }

    @Override
    public final void onStateChanged(int cause, boolean flag) {
        this.connectionManager.lock.lock();

        try {
            // A pending flag means the client was already asked to suspend, so this call completes
            // the cycle.
            if(this.connectionManager.suspendPending) {
                this.connectionManager.suspendPending = false;
                ConnectionManager manager = this.connectionManager;
                manager.callbacks.onConnectionSuspended(cause, flag);
                // Both results are cleared after the callback has run, still under the lock.
                manager.connectionResult = null;
                manager.secondaryResult = null;
            } else {
                this.connectionManager.suspendPending = true;
                // The cause goes to the client; the flag is only used when the following call
                // reports the suspension.
                this.connectionManager.client.suspend(cause);
            }
        } finally {
            // The lock is released even if a callback or suspend throws.
            this.connectionManager.lock.unlock();
        }

    }


    @Override
    public final void onEvent(ConnectionStatus status) {
        this.connectionManager.lock.lock();

        try {
            this.connectionManager.connectionResult = status;
            ConnectionManager.checkResults(this.connectionManager);
        } finally {
            this.connectionManager.lock.unlock();
        }
        return;
    }


    @Override
    public final void onResult(Bundle bundle) {
        this.connectionManager.lock.lock();

        try {
            // The bundle is ignored; any result counts as SUCCESS.
            this.connectionManager.connectionResult = ConnectionStatus.SUCCESS;
            ConnectionManager.checkResults(this.connectionManager);
        } finally {
            this.connectionManager.lock.unlock();
        }

    }
}
