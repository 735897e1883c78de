package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for Play services' GoogleApiClientImpl (its lock and resume), as ClientHandler uses it. Members its callers use only. */
public abstract class GoogleApiClientImpl implements ApiClient<Object> {
    public final java.util.concurrent.locks.Lock lock = new java.util.concurrent.locks.ReentrantLock();
    public boolean resuming;

    public boolean shouldResume() {
        return resuming;
    }

    public void resume() {
        resuming = false;
        connect();
    }

    public static void cancelResume(ApiClient client) {
        if (client instanceof GoogleApiClientImpl) {
            GoogleApiClientImpl impl = (GoogleApiClientImpl) client;
            impl.lock.lock();
            try {
                impl.resuming = false;
            } finally {
                impl.lock.unlock();
            }
        }
    }
}
