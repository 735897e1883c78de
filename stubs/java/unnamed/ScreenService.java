package unnamed;

import android.os.RemoteException;
import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for the measurement service's setCurrentScreen call. Members its callers use only. */
public interface ScreenService {
    void sendScreen(long timestamp, String screenName, String screenClass, String packageName) throws RemoteException;
}
