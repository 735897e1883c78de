package unnamed;

import android.os.IBinder;
import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for Play services' Binder proxy base (zza). Members its callers use only. */
public class BinderProxy extends BinderProxyBase {
    public BinderProxy(IBinder remote, String descriptor) {
        super(remote, descriptor);
    }
}
