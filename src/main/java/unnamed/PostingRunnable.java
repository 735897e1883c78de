/*
 * When run, it posts dispatcher.dispatch(task) to the SharedExecutors.background executor, so the
 * running thread hands off the dispatch instead of doing it itself.
 */
package unnamed;

public final class PostingRunnable implements Runnable
{
    public PostingRunnable(TaskDispatcher statsTracker, Runnable runnable) {
        this.target = statsTracker;
        this.task = runnable;
    }

    @Override
    public final void run() {
        final TaskDispatcher dispatcher = this.target;
        final Runnable runnable = this.task;
        SharedExecutors.background.execute(() -> dispatcher.dispatch(runnable));
    }

    public final Runnable task;
    
    public final TaskDispatcher target;
}
