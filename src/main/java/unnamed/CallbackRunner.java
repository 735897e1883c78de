/*
 * Runnable that delivers a PendingTask's result to the listener held by a CompletionListener2, if
 * one is set when it runs.
 */
package unnamed;

public final class CallbackRunner implements Runnable {
    public final PendingTask task;
    public final CompletionListener2 completionListener;

    public CallbackRunner(CompletionListener2 completionListener, PendingTask task) {
        this.completionListener = completionListener;
        this.task = task;
    }

    @Override
    public final void run() {
        // The null check and the onComplete call both run under completionListener.lock; a null
        // listener means the result is silently dropped.
        synchronized (this.completionListener.lock) {
            if (this.completionListener.listener != null) {
                this.completionListener.listener.onComplete(this.task.getResult());
            }
        }
    }
}
