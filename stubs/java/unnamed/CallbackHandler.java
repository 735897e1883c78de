package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import java.util.*;
import java.util.concurrent.*;
import org.json.JSONObject;
import javax.inject.Provider;
import dagger.internal.Factory;

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): handler with post(). Members the copies use only. */
public class CallbackHandler {
    public Object query(ResultData a0, RequestInfo a1, QueryCallback a2) {
        return null;
    }

    // Added by lib-gms for the Play services copies.

    public boolean post(Runnable runnable) {
        runnable.run();
        return true;
    }
}
