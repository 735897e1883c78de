package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import java.util.*;
import java.util.concurrent.*;
import org.json.JSONObject;
import javax.inject.Provider;
import dagger.internal.Factory;

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): the SDK's configuration keys, each with the default the stand-in reads. Members the copies use only. */
public class ConfigKeys {
    public static final Key<Boolean> AD_ID_QUERY_PARAM_ENABLED = new Key<Boolean>(false);
    public static final Key<Long> AD_ID_TIMEOUT_MS = new Key<Long>(1000L);
    public static final Key<Long> BUNDLE_TIMEOUT_MS = new Key<Long>(1000L);
    public static final Key<Boolean> BUNDLE_SIGNAL_FLAG = new Key<Boolean>(false);
    public static final Key<Boolean> USE_SECONDARY = new Key<Boolean>(false);

    // Added by lib-gms for the clearcut logger copy (ClearcutLoggerWrapper).

    public static final Key<Boolean> CLEARCUT_ENABLED = new Key<Boolean>(false);

    public static void initialize(android.content.Context context) {
    }
}
