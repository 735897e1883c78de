/*
 * Moves the owner's runTask onto the owner's executor instead of running it on the calling thread.
 */
package unnamed;

public final class TaskRunnable implements Runnable {
    public final ExecutorTask owner;

    public TaskRunnable(ExecutorTask owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void run() {
        ExecutorTask owner = this.owner;
        owner.executor.execute(() -> owner.runTask());
    }
}
