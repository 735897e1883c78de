package unnamed;

import android.os.Bundle;
import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for Play services' ClientSettings as the client factories pass it, with the GoogleApiClient callbacks named through it. Members its callers use only. */
public class ClientCallbacks extends ClientSettings {
    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface ConnectionFailedListener {
        void onConnectionFailed(com.google.android.gms.common.ConnectionResult result);
    }
}
