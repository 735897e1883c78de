package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for Play services' executor factory (PoolableExecutors). Members its callers use only. */
public class ExecutorProvider {
    public static final ExecutorProvider instance = new ExecutorProvider();

    public ExecutorService createExecutor(ThreadFactory factory) {
        return Executors.newSingleThreadExecutor(factory);
    }
}
