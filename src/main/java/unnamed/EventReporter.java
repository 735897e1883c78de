package unnamed;

import android.os.Bundle;

/**
 * Report of a notification event: action (which notification / state), kind (1 shown) and tag,
 * sent to the app's analytics ("cmvpn_notification").
 */
public class EventReporter extends BaseReport {
    public final byte action;
    public final byte kind;
    public final String tag;

    public EventReporter(byte action, byte kind, String tag) {
        this.action = action;
        this.kind = kind;
        this.tag = tag;
    }

    @Override
    public String getActionName() {
        return "cmvpn_notification";
    }

    @Override
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putByte("action", action);
        bundle.putByte("kind", kind);
        bundle.putString("tag", tag);
        return bundle;
    }

    public void report() {
        report(1);
    }
}
