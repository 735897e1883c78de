/*
 * Only appends each event or payload to a list; no registered callback is ever called.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for Play services' GmsClientEventManager/ClientConnectionHelper: tells the registered callbacks of connection events. Members its callers use only. */
public class ClientHelper {
    public final Context context;
    public final Handler handler;
    public final ClientCallbacks settings;
    public final Object clientBuilder;
    public CallbackTarget callbacks;
    public final List<Object> events = new ArrayList<>();

    public ClientHelper(Context context, Handler handler, ClientCallbacks settings, Object clientBuilder) {
        this.context = context;
        this.handler = handler;
        this.settings = settings;
        this.clientBuilder = clientBuilder;
    }

    public static void dispatch(ClientHelper owner, EventPayload event) {
        owner.events.add(event);
    }

    public void onConnected(Bundle bundle) {
        events.add(bundle);
    }

    public void onConnectionSuspended(int cause) {
        events.add(cause);
    }

    public void onConnectionFailed(com.google.android.gms.common.ConnectionResult result, ApiClient<?> apiClient, boolean autoManage) {
        events.add(result);
    }
}
