/*
 * Adapts a ServiceClient failure listener onto an ApiClientBase listener by passing each
 * connection failure result unchanged to the wrapped listener.
 */
package unnamed;

public final class CallbackForwarder implements ServiceClient.FailureListener {

    public final ApiClientBase.ConnectionFailedListener forwardTo;

    public CallbackForwarder(ApiClientBase.ConnectionFailedListener forwardTo) {
        this.forwardTo = forwardTo;
    }

    @Override
    public final void onConnectionFailed(ConnectionStatus connectionResult) {
        forwardTo.onConnectionFailed(connectionResult);
    }
}
