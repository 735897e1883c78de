package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the attribution/event SDK (AppsFlyer style, af_* keys). Nothing is sent: each
 * event is recorded with what it was given, in {@link #events} (name and parameters) and
 * {@link #codes} (numbered events).
 */
public class EventTracker {
    public static final EventTracker tracker = new EventTracker();

    public final List<String> names = Collections.synchronizedList(new ArrayList<>());
    public final List<Map<String, Object>> events = Collections.synchronizedList(new ArrayList<>());
    public final List<Integer> codes = Collections.synchronizedList(new ArrayList<>());

    public static EventTracker getInstance() {
        return tracker;
    }

    public void logEvent(Context context, String name, Map<String, Object> params) {
        names.add(name);
        events.add(params == null ? new HashMap<>() : new HashMap<>(params));
    }

    public void track(int code) {
        codes.add(code);
    }
}
