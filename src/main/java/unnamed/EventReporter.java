package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Report of a notification event: action (which notification / state), kind (1 shown) and tag.
 * Reports are kept in {@link #reported} (no report server is known).
 */
public class EventReporter {
    public static final List<EventReporter> reported = new CopyOnWriteArrayList<>();

    public final byte action;
    public final byte kind;
    public final String tag;

    public EventReporter(byte action, byte kind, String tag) {
        this.action = action;
        this.kind = kind;
        this.tag = tag;
    }

    public void report() {
        reported.add(this);
    }
}
