package unnamed;

import android.os.IBinder;
import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for the ads IClearcut stub's asInterface. Members its callers use only. */
public final class ClearcutLoaderFactory {
    public static ClearcutProxy asInterface(IBinder binder) {
        return binder == null ? null : new ClearcutProxy(binder);
    }
}
