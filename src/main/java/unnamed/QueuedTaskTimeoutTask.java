/*
 * Delayed task that, when its timeout fires, writes a warning through the owning scheduler's log
 * that tasks have been queued for a long time.
 */
package unnamed;

public final class QueuedTaskTimeoutTask extends DelayedTask {
    public final TaskScheduler owner;

    public QueuedTaskTimeoutTask(TaskScheduler owner, AppComponents appComponents) {
        super(appComponents);
        this.owner = owner;
    }

    @Override
    public final void onTimeout() {
        this.owner.getLog().warn.log("Tasks have been queued for a long time");
    }
}
