/*
 * Makes a remote binder call. It takes the connected client's service proxy, writes a new callback
 * binder into a fresh parcel, and sends transaction 1 with no reply parcel, so any result reaches
 * this call only through the callback.
 */
package unnamed;

import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class RemoteCallClient extends BaseRemoteCall {
    public RemoteCallClient(ApiClientBase googleApi) {
        super(googleApi);
    }

    @Override
    public final void execute(Api.Client client) throws RemoteException {
        IInterface service = ((CommonServiceClient) client).getService();
        RemoteCallCallback callback = new RemoteCallCallback(this);
        // The cast requires the service to be a CommonServiceProxy, otherwise a ClassCastException
        // is thrown.
        BaseProxy proxy = (CommonServiceProxy) service;
        Parcel parcel = proxy.obtainData();
        ParcelWriter.writeBinder(parcel, callback);
        try {
            // transaction 1, one-way
            proxy.remote.transact(1, parcel, null, 1);
        } finally {
            // The parcel is recycled in finally, so it is released even when transact throws.
            parcel.recycle();
        }
    }
}
