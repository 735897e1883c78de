package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for the measurement session tracker's timed pause runnable. Members its callers use only. */
public class PauseTimerTask implements Runnable {
    public final PauseScheduler scheduler;
    public final long startedAt;

    public PauseTimerTask(PauseScheduler scheduler, long startedAt) {
        this.scheduler = scheduler;
        this.startedAt = startedAt;
    }

    @Override
    public void run() {
    }
}
