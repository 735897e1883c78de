/*
 * A service client that connects to a common Binder service. It passes its connection settings and
 * listeners to ServiceClientBase and supplies the interface descriptor and the start action.
 * asInterface turns the raw IBinder into a typed interface.
 */
package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public final class CommonServiceClient extends ServiceClientBase {
    public CommonServiceClient(Context context, Looper looper, ClientCallbacks settings,
                               ApiClient.ConnectionListener connectionCallbacks, ApiClient.ConnectionFailedListener connectionFailedListener)
    {
        super(context, looper, 39, settings, connectionCallbacks, connectionFailedListener);
    }

    @Override
    public final IInterface asInterface(IBinder service) {
        // A missing binder yields null instead of a proxy.
        if (service == null)
        {
            return null;
        }
        // The descriptor must be the same string getServiceDescriptor returns; an in-process
        // binder then returns its local object directly.
        IInterface localInterface = service.queryLocalInterface("com.google.android.gms.common.internal.service.ICommonService");
        if ((localInterface instanceof CommonService)) {
            return (CommonService)localInterface;
        }
        // A binder in another process, or a local one of another type, is wrapped in a proxy that
        // forwards calls across the Binder.
        return new CommonServiceProxy(service);
    }

    @Override
    public final String getServiceDescriptor() {
        return "com.google.android.gms.common.internal.service.ICommonService";
    }

    @Override
    public final String getStartAction() {
        return "com.google.android.gms.common.service.START";
    }
}
