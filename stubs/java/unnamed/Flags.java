package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import java.util.*;
import java.util.concurrent.*;
import org.json.JSONObject;
import javax.inject.Provider;
import dagger.internal.Factory;

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): the SDK's flag and configuration readers. Members the copies use only. */
public class Flags {
    public static Flags instance = new Flags();
    public static final Flag<Boolean> INCLUDE_VIEW_SIGNAL = new Flag<Boolean>(false);
    public final Reader config = new Reader();
    public final Reader reader = config;
    public final Reader values = config;
    public AvailabilityChecker availability;

    /** Reads a key; the stand-in has no server values, so every key reads its default. */
    public static class Reader {
        public <T> T get(Key<T> key) {
            return key.defaultValue;
        }
    }

    // Added by lib-gms for the measurement copies in unnamed.

    public static final Flag<Boolean> DELAYED_PAUSE = new Flag<Boolean>(false);
    public static final Flag<Boolean> TIMED_PAUSE = new Flag<Boolean>(false);
    public static final Flag<Boolean> PAUSE_MARKER = new Flag<Boolean>(false);
}
