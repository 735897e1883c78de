package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for the measurement worker scheduler (zzfo): runs what it is given on a single thread. Members its callers use only. */
public class WorkerScheduler {
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public void checkInitialized() {
    }

    public void enqueue(ScheduledTask task) {
        executor.execute(task);
    }
}
