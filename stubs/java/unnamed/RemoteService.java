package unnamed;

import android.os.RemoteException;
import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for the measurement service's app launch call. Members its callers use only. */
public interface RemoteService {
    void sendAppLaunch(ParcelableConfig config) throws RemoteException;
}
