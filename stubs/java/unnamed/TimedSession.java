package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import java.util.*;
import java.util.concurrent.*;
import org.json.JSONObject;
import javax.inject.Provider;
import dagger.internal.Factory;

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): a loader whose value is kept for a time. Members the copies use only. */
public class TimedSession<T> {
    public final Loader<T> loader;
    public final long ttlMillis;
    public final TimeSource clock;

    public TimedSession(Loader<T> loader, long ttlMillis, TimeSource clock) {
        this.loader = loader;
        this.ttlMillis = ttlMillis;
        this.clock = clock;
    }
}
