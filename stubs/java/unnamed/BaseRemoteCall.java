package unnamed;

import android.os.RemoteException;
import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for Play services' TaskApiCall for a GoogleApi: runs on the API's client. Members its callers use only. */
public abstract class BaseRemoteCall {
    public final ApiClientBase googleApi;

    public BaseRemoteCall(ApiClientBase googleApi) {
        this.googleApi = googleApi;
    }

    public abstract void execute(Api.Client client) throws RemoteException;
}
