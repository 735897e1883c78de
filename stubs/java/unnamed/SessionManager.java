package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for the measurement session manager (zzkc): engagement timer and session tracker. Members its callers use only. */
public class SessionManager extends MeasurementComponent {
    public final EngagementTimer timer = new EngagementTimer();
    public final SessionTracker sessionTracker = SessionTracker.getInstance();

    public SessionManager(MeasurementHost host) {
        super(host);
    }
}
