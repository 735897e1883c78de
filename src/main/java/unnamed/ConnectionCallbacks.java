/*
 * Receives connect, suspend and failure callbacks from a client and forwards each one to an
 * attached ClientHelper. The failure path also passes along the client and the autoManage flag.
 * The public connectionHelper field must be set before the client connects, because every callback
 * checks for it before forwarding.
 */
package unnamed;

import android.os.Bundle;
import com.google.android.gms.common.ConnectionResult;

public final class ConnectionCallbacks implements ClientCallbacks.ConnectionCallbacks, ClientCallbacks.ConnectionFailedListener {
    public final boolean autoManage;
    public final ApiClient<?> apiClient;
    public ClientHelper connectionHelper;
    public ApiHelper.ApiListener<?> listener;

    public ConnectionCallbacks(ApiClient<?> apiClient, boolean autoManage) {
        this.apiClient  = apiClient;
        this.autoManage = autoManage;
    }

    @Override
    public final void onConnected(Bundle bundle) {
        checkAttached();
        this.connectionHelper.onConnected(bundle);
    }

    @Override
    public final void onConnectionSuspended(int i) {
        checkAttached();
        this.connectionHelper.onConnectionSuspended(i);
    }

    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
        checkAttached();
        this.connectionHelper.onConnectionFailed(connectionResult, this.apiClient, this.autoManage);
    }

    /**
     * Runs at the start of each callback. Without it, a helper that was never attached would be
     * dereferenced as null on the next line.
     */
    public final void checkAttached() {
        ParcelUtil.checkNotNull(this.connectionHelper, "Callbacks must be attached to a ClientConnectionHelper instance before connecting the client.");
    }
}
