package unnamed;

import android.os.Bundle;

/**
 * An analytics event: its name and parameters, logged by AnalyticsReporter (which adds the common
 * parameters).
 */
public abstract class AnalyticsEvent {

    public abstract String eventName();

    public abstract Bundle toBundle();

    /** Hands the event to AnalyticsReporter. */
    public void log() {
        AnalyticsReporter.INSTANCE.logEvent(this);
    }
}
