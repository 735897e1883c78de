package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for Play services' GoogleApi<O>: the client of one API on a looper. Members its callers use only. */
public abstract class ClientBase<O> {
    public final Context context;
    public final vc0<O> api;
    public final Looper looper;

    public ClientBase(Context context, vc0<O> api, Looper looper) {
        this.context = context;
        this.api = api;
        this.looper = looper;
    }

    public abstract vc0.f createClient(Looper looper, ApiHelper.ApiListener<O> listener);

    public abstract ClientHelper createClientHelper(Context context, Handler handler);
}
