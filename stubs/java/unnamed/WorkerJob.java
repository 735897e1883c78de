package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for the measurement job a WorkerHost runs on the worker thread. Members its callers use only. */
public class WorkerJob implements Runnable {
    public final WorkerHost owner;

    public WorkerJob(WorkerHost owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
    }
}
