package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for the measurement session timer (zzkd): start time and the timeout it schedules. Members its callers use only. */
public class SessionTimer {
    public final SessionTracker owner;
    public final DelayedTask timeout;
    public long startTime;

    public SessionTimer(SessionTracker owner, DelayedTask timeout) {
        this.owner = owner;
        this.timeout = timeout;
    }
}
