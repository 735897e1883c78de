package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for Play services' GmsClient: binds the service named by its start action and hands out its interface. Members its callers use only. */
public abstract class ServiceClientBase implements Api.ApiClient {
    public final Context context;
    public final Looper looper;
    public final int serviceId;
    public final ClientCallbacks settings;
    public final ApiClient.ConnectionListener connectionListener;
    public final ApiClient.ConnectionFailedListener connectionFailedListener;
    public IInterface service;

    public ServiceClientBase(Context context, Looper looper, int serviceId, ClientCallbacks settings,
                             ApiClient.ConnectionListener connectionListener, ApiClient.ConnectionFailedListener connectionFailedListener) {
        this.context = context;
        this.looper = looper;
        this.serviceId = serviceId;
        this.settings = settings;
        this.connectionListener = connectionListener;
        this.connectionFailedListener = connectionFailedListener;
    }

    public abstract IInterface asInterface(IBinder service);

    public abstract String getServiceDescriptor();

    public abstract String getStartAction();

    /** Called when the service is bound: keeps its interface. */
    public void onServiceBound(IBinder binder) {
        this.service = asInterface(binder);
    }

    public IInterface getService() {
        if (service == null) {
            throw new IllegalStateException("Not connected. Call connect() and wait for onConnected() to be called.");
        }
        return service;
    }
}
