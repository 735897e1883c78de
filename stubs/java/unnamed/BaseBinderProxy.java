package unnamed;

import android.os.IBinder;
import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for Play services' binder proxy base (zza). Members its callers use only. */
public class BaseBinderProxy extends BaseProxy {
    public BaseBinderProxy(IBinder remote, String descriptor) {
        super(remote, descriptor);
    }
}
