/*
 * Runnable wrapper that sets the running thread's priority before running the wrapped task.
 */
package unnamed;

public final class PriorityRunnable implements Runnable {

    public final Runnable delegate;
    public final int priority;

    public PriorityRunnable(Runnable delegate, int priority) {
        this.delegate = delegate;
        this.priority = priority;
    }

    @Override
    public final void run() {
        // The priority is set on whatever thread runs this, and the code does not reset it after
        // the task finishes.
        android.os.Process.setThreadPriority(priority);
        delegate.run();
    }
}
