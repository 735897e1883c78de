/*
 * When run, wraps the owner in a new WorkerJob and enqueues it on the owner's scheduler as a
 * ScheduledTask with a fixed exception message. Before that, it checks that the scheduler is
 * initialized and the job is non-null.
 */
package unnamed;

public final class WorkerTaskRunnable implements Runnable {
    public final WorkerHost owner;

    public WorkerTaskRunnable(WorkerHost owner2) {
        this.owner = owner2;
    }

    @Override
    public final void run() {
        WorkerHost owner2 = this.owner;
        WorkerScheduler scheduler = owner2.services.getScheduler();
        WorkerJob job = new WorkerJob(owner2);
        scheduler.checkInitialized();
        ParcelUtil.checkNotNull(job);
        scheduler.enqueue(new ScheduledTask(scheduler, job, "Task exception on worker thread"));
    }
}
