/*
 * Binds to a remote service through RemoteServiceClient, passing the resolved context, looper, the
 * code 123 and both listeners to the base class. It supplies the descriptor and start action that
 * the base class needs. It turns the connected binder into a local CacheService when the service
 * runs in-process, or into a CacheServiceProxy otherwise.
 */
package unnamed;

import android.content.Context;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public final class CacheServiceClient extends RemoteServiceClient {
    public CacheServiceClient(final Context context, final Looper looper, final ServiceClient.ConnectionListener connectionListener, final ServiceClient.ConnectionFailureListener failureListener) {
        super(ContextUtils.resolve(context), looper, 123, connectionListener, failureListener);
    }
    
    @Override
    public final IInterface createServiceInterface(final IBinder binder) {
        // A null binder yields a null interface rather than a proxy around nothing.
        if (binder == null) {
            return null;
        }
        // queryLocalInterface returns an object only when the binder lives in this process and was
        // registered under this descriptor, so the string must match getServiceDescriptor.
        final IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.cache.ICacheService");
        if (queryLocalInterface instanceof CacheService) {
            return queryLocalInterface;
        }
        // A remote binder gets wrapped in a proxy that marshals calls across processes.
        return new CacheServiceProxy(binder);
    }
    
    @Override
    public final String getServiceDescriptor() {
        return "com.google.android.gms.ads.internal.cache.ICacheService";
    }
    
    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.ads.service.CACHE";
    }
    
    /**
     * Casts whatever the base class hands back, and passes on the DeadObjectException that
     * getServiceInterface declares.
     */
    public final CacheService getService() throws DeadObjectException {
        return (CacheService)super.getServiceInterface();
    }
}
