package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for the measurement session tracker's pause scheduler (zzkb). Members its callers use only. */
public class PauseScheduler {
    public final SessionTracker tracker;
    public Runnable pendingTask;
    public Runnable pauseTask;

    public PauseScheduler(SessionTracker tracker) {
        this.tracker = tracker;
    }
}
