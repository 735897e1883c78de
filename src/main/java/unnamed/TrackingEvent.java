package unnamed;

/**
 * Base of tracking events sent with {@link #report(int)}.
 */
public abstract class TrackingEvent extends AnalyticsEvent {

    public abstract String getEventName();

    @Override
    public final String eventName() {
        return getEventName();
    }

    /** Sends the event; the argument is the sender's channel and does not change what is sent. */
    public void report(int channel) {
        log();
    }
}
