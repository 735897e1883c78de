package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for an AdMob task run on its executor. Members its callers use only. */
public abstract class ExecutorTask {
    public Executor executor;

    public abstract void runTask();
}
