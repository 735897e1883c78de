package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import java.util.*;
import java.util.concurrent.*;
import org.json.JSONObject;
import javax.inject.Provider;
import dagger.internal.Factory;

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): config lookup: lookup(). Members the copies use only. */
public class ConfigStore {

    // Added by lib-gms for the measurement copies in unnamed.

    public final java.util.Map<String, Object> values = new java.util.HashMap<>();

    public Object lookup(String key) {
        return values.get(key);
    }
}
