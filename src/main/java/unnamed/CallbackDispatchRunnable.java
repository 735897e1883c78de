/*
 * Runnable that captures a listener and a connection status, so handleStatus can be delivered
 * later on whichever thread runs it.
 */
package unnamed;

public final class CallbackDispatchRunnable implements Runnable {
    public final ApiClientManager.ApiListener callback;
    public final ConnectionStatus result;

    public CallbackDispatchRunnable(ApiClientManager.ApiListener ownerRef
                                    , ConnectionStatus result) {
        this.callback = ownerRef;
        this.result = result;
    }

    @Override
    public final void run() {
        this.callback.handleStatus(this.result);
    }
}
