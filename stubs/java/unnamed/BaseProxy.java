package unnamed;

import android.os.IBinder;
import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for Play services' binder proxy base (zza), as RemoteCallClient names it. Members its callers use only. */
public class BaseProxy extends BinderProxyBase {
    public BaseProxy(IBinder remote, String descriptor) {
        super(remote, descriptor);
    }
}
