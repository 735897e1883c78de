package unnamed;

import android.os.IBinder;
import android.os.RemoteException;
import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for the ads IClearcut binder proxy base (the clearcut logger's logEvent call). Members its callers use only. */
public abstract class ClearcutLoggerProxy extends BinderProxyBase {
    public ClearcutLoggerProxy(IBinder remote, String descriptor) {
        super(remote, descriptor);
    }

    public abstract void logEvent(RemoteObjectWrapper context, String url, String content) throws RemoteException;
}
