/*
 * Reports a service binding outcome to a ClientConnector held only weakly, so the callback does
 * not keep the connector alive. Under the connector's lock, and only while it is in step 0, a
 * failed status goes to handleFailure with the api and autoResolve flag. The connector then
 * finishes once isComplete holds.
 */
package unnamed;

import android.os.Looper;

import java.lang.ref.WeakReference;

/**
 * 链接后绑定回调
 */
public final class ConnectionReportCallback implements ServiceClient.ReportCallbacks {
    public final WeakReference<ClientConnector> ownerRef;
    public final ClientApi<?> api;
    public final boolean autoResolve;

    public ConnectionReportCallback(ClientConnector owner
                                    , ClientApi<?> api
                                    , boolean autoResolve) {
        this.ownerRef = new WeakReference<>(owner);
        this.api = api;
        this.autoResolve = autoResolve;
    }

    @Override
    public final void onServiceBinding(ConnectionStatus errBundle) {
        ClientConnector owner = this.ownerRef.get();
        // The connector has been collected, so the report is dropped.
        if (owner == null) {
            return;
        }
        // Fails fast unless the report arrives on the API client's looper thread.
        ParcelUtil.checkState(Looper.myLooper() == owner.client.apiClient.looper
                , "onReportServiceBinding must be called on the GoogleApiClient handler thread");
        owner.lock.lock();

        try {
            if (owner.isInStep(0)) {
                if (!errBundle.isSuccess()) {
                    owner.handleFailure(errBundle, this.api, this.autoResolve);
                }

                if (owner.isComplete()) {
                    owner.finish();
                }
            }
        } finally {
            // Released in finally, so a throwing handler never leaves the lock held.
            owner.lock.unlock();
        }
    }
}
