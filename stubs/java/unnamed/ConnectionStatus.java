package unnamed;

import android.app.PendingIntent;
import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for Play services' ConnectionResult, as the client code names it. Members its callers use only. */
public class ConnectionStatus extends ConnectionFailure {
    public static final ConnectionStatus SUCCESS = new ConnectionStatus(0);

    public ConnectionStatus(int errorCode) {
        super(errorCode);
    }

    public ConnectionStatus(int errorCode, PendingIntent resolution) {
        super(errorCode, resolution);
    }
}
