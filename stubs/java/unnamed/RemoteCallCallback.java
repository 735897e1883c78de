package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for Play services' ICommonCallbacks stub of a RemoteCallClient call. Members its callers use only. */
public class RemoteCallCallback extends BinderStub {
    public final RemoteCallClient call;

    public RemoteCallCallback(RemoteCallClient call) {
        super("com.google.android.gms.common.internal.service.ICommonCallbacks");
        this.call = call;
    }
}
