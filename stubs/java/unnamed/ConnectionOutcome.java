package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for Play services' ConnectionResult, as the GoogleApiClient states name it. Members its callers use only. */
public class ConnectionOutcome extends ConnectionStatus {
    public ConnectionOutcome(int errorCode) {
        super(errorCode);
    }
}
