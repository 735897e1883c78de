package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for Play services' GoogleApiClient state guarded by a lock, with the host that reports failures. Members its callers use only. */
public class GuardedState {
    public final java.util.concurrent.locks.Lock lock = new java.util.concurrent.locks.ReentrantLock();
    public final HandlerHost host;

    public GuardedState(HandlerHost host) {
        this.host = host;
    }
}
