package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import java.util.*;
import java.util.concurrent.*;
import org.json.JSONObject;
import javax.inject.Provider;
import dagger.internal.Factory;

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): ads event source interface: onEvent(); CompositeSchedule implements it (an interface, with the schedule members the ExoPlayer copy CompositeSchedule uses). Members the copies use only. */
public interface EventSource {
    default Object onEvent() {
        return null;
    }

    default long nextEventTime() {
        return Long.MIN_VALUE;
    }

    default boolean fireEvents(long frameTimeNs) {
        return false;
    }
}
