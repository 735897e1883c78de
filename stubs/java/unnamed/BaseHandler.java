package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import java.util.*;
import java.util.concurrent.*;
import org.json.JSONObject;
import javax.inject.Provider;
import dagger.internal.Factory;

import java.util.Set;

import java.util.Set;

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): base class of ClientHandler, EmptyResultHandler (Play services' Handler subclass zar). Members the copies use only. */
public class BaseHandler extends android.os.Handler {
    public BaseHandler(TaskContext a0) {
        super(android.os.Looper.getMainLooper());
    }

    /** Play services' zar/zap: a Handler on the given looper (ClientHandler, added by lib-gms). */
    public BaseHandler(android.os.Looper looper) {
        super(looper);
    }
    public Set<Result<ResultItem>> handle(Request request) {
        return null;
    }
}
