package unnamed;

import android.content.Context;

import java.util.Map;

/**
 * Stand-in for the attribution/event SDK (AppsFlyer style) under its older method name
 * trackEvent; it records into {@link EventTracker#tracker}.
 */
public class Tracker {
    public static final Tracker instance = new Tracker();

    public void trackEvent(Context context, String name, Map<String, Object> params) {
        EventTracker.tracker.logEvent(context, name, params);
    }
}
