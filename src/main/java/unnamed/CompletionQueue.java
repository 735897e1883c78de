package unnamed;

import java.util.ArrayDeque;
import java.util.Queue;

public final class CompletionQueue<TResult> {

    public final Object lock = new Object();

    public Queue<PendingCallback<TResult>> pendingCallbacks;

    public boolean draining;

    /**
     * Adds a pending callback.
     */
    public final void addCallback(PendingCallback<TResult> callback) {
        synchronized (this.lock) {
            if (this.pendingCallbacks == null) {
                this.pendingCallbacks = new ArrayDeque<>();
            }

            pendingCallbacks.add(callback);
        }
    }

    /**
     * Removes and runs all pending callbacks.
     */
    public final void drainCallbacks(final Completion<TResult> completion) {
        synchronized (this.lock) {
            // Only one drainer runs at a time. Calls made while draining, or before any callback
            // was added, return at once.
            if (this.pendingCallbacks == null || this.draining) {
                return;
            }
            this.draining = true;
        }

        while (true) {
            final PendingCallback<TResult> callback;
            // We remove one at a time so if callbacks register more then they will get put at the end of the
            // ordering.
            synchronized (this.lock) {
                callback = this.pendingCallbacks.poll();
                if (callback == null) {
                    this.draining = false;
                    return;
                }
            }
            // Invoked outside the lock, so a callback may call addCallback without deadlock; what
            // it adds runs in this same loop.
            callback.invoke(completion);
        }
    }
}
