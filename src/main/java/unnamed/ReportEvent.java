package unnamed;

import android.os.Bundle;

/**
 * A report event with an id and a type ("cmvpn_report_event"); subclasses name their own event
 * and parameters.
 */
public class ReportEvent extends AnalyticsEvent {
    public int eventId;
    public byte type;

    public ReportEvent() {
    }

    public ReportEvent(int eventId, byte type) {
        this.eventId = eventId;
        this.type = type;
    }

    public String getEventName() {
        return "cmvpn_report_event";
    }

    @Override
    public final String eventName() {
        return getEventName();
    }

    @Override
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt("event_id", eventId);
        bundle.putByte("type", type);
        return bundle;
    }

    public void send() {
        log();
    }

    /** Sends the event; the argument is the sender's channel and does not change what is sent. */
    public void send(int channel) {
        log();
    }
}
