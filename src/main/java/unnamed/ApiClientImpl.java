/*
 * Adapts an already-built vc0.f client to the ClientBase contract. The constructor stores the
 * client, the two callback objects and the builder, then posts the new instance to the shared
 * GlobalHandlerHolder handler as message 7. createClient returns the stored client after placing
 * the listener into connectionCallbacks. createClientHelper builds a fresh ClientHelper from the
 * stored callbacks and builder.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class ApiClientImpl<O extends vc0.d> extends ClientBase<O> {
    public final vc0.f apiClient;
    public final ConnectionCallbacks connectionCallbacks;
    public final ClientCallbacks clientCallbacks;
    public final vc0.a<? extends ProtoMessage, ProtoOptions> clientBuilder;

    public ApiClientImpl(
            Context context,
            vc0<O> api,
            Looper looper,
            vc0.f apiClient,
            ConnectionCallbacks connectionCallbacks,
            ClientCallbacks clientCallbacks,
            vc0.a<? extends ProtoMessage, ProtoOptions> clientBuilder) {
        super(context, api, looper);

        this.apiClient = apiClient;
        this.connectionCallbacks = connectionCallbacks;
        this.clientCallbacks = clientCallbacks;
        this.clientBuilder = clientBuilder;

        // The message is sent only after every field is assigned, so the instance carried by it is
        // fully initialized.
        GlobalHandlerHolder.handler.sendMessage(GlobalHandlerHolder.handler.obtainMessage(7, this));
    }

    @Override
    public final vc0.f createClient(Looper looper, ApiHelper.ApiListener<O> listener) {
        // The looper argument is ignored and the same client is returned on every call; each call
        // replaces the previously stored listener.
        this.connectionCallbacks.listener = listener;
        return this.apiClient;
    }

    @Override
    public final ClientHelper createClientHelper(Context context, Handler handler) {
        return new ClientHelper(context, handler, clientCallbacks, clientBuilder);
    }
}
