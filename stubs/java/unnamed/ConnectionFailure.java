package unnamed;

import android.app.PendingIntent;
import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for Play services' ConnectionResult, as the failure listeners name it. Members its callers use only. */
public class ConnectionFailure extends com.google.android.gms.common.ConnectionResult {
    public ConnectionFailure(int errorCode) {
        super(errorCode);
    }

    public ConnectionFailure(int errorCode, PendingIntent resolution) {
        super(errorCode, resolution);
    }
}
