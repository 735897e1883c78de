package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for the measurement engagement marker of the session tracker. Members its callers use only. */
public class EngagementFlags {
    public final SessionTracker tracker;

    public EngagementFlags(SessionTracker tracker) {
        this.tracker = tracker;
    }
}
