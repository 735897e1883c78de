package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for the measurement scheduled/delayed task base (zzap) and worker future (zzfm). Members its callers use only. */
public class ScheduledTask implements Runnable {
    public final AppComponents components;
    public final Runnable job;
    public final String errorMessage;

    public ScheduledTask(AppComponents components) {
        this.components = components;
        this.job = null;
        this.errorMessage = null;
    }

    public ScheduledTask(WorkerScheduler scheduler, Runnable job, String errorMessage) {
        this.components = null;
        this.job = job;
        this.errorMessage = errorMessage;
    }

    public void execute() {
    }

    public void onInactivityTimeout() {
    }

    @Override
    public void run() {
        if (job != null) {
            job.run();
        } else {
            execute();
        }
    }
}
