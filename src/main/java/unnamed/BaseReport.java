package unnamed;

/**
 * Base of report requests named by their action and sent with {@link #report(int)}.
 */
public abstract class BaseReport extends AnalyticsEvent {

    public abstract String getActionName();

    @Override
    public final String eventName() {
        return getActionName();
    }

    /** Sends the report; the argument is the sender's channel and does not change what is sent. */
    public void report(int channel) {
        log();
    }
}
