/*
 * Runs one delayed task on a ScheduledExecutorService and holds its countdown while the app is not
 * visible. The constructor registers with the shared visibility monitor, whose callbacks route to
 * pause and resume. pause cancels the pending future and records the time left, and resume
 * reschedules the same task with that remainder. Every method that changes state does so under the
 * instance lock.
 */
package unnamed;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class TimedTaskScheduler implements VisibilityListener
{
    public final ScheduledExecutorService executor;
    public final TimeProvider clock;
    
    /**
     * Absolute due time in clock milliseconds; -1 until a task is scheduled.
     */
    public long scheduledAtMillis;
    /**
     * Delay left at the last pause, or -1 when nothing was pending then.
     */
    public long remainingMillis;
    public ScheduledFuture<?> pendingFuture;
    public Runnable task;
    public boolean paused;
    
    public TimedTaskScheduler(final ScheduledExecutorService executor, final TimeProvider clock) {
        this.scheduledAtMillis = -1L;
        this.remainingMillis = -1L;
        this.task = null;
        this.paused = false;
        this.executor = executor;
        this.clock = clock;
        AppServices.instance.visibilityMonitor.addListener(this);
    }
    
    @Override
    public final void onVisibilityChanged(final boolean b) {
        if (b) {
            this.resume();
        }
        else {
            this.pause();
        }
    }
    
    public final synchronized void resume() {
        if (!this.paused) {
            return;
        }
        // Reschedule the task that pause() cancelled, with the delay that was left.
        if (this.remainingMillis > 0L && this.pendingFuture != null && this.pendingFuture.isCancelled()) {
            this.scheduledAtMillis = ((Clock)this.clock).nowMillis() + this.remainingMillis;
            this.pendingFuture = this.executor.schedule(this.task, this.remainingMillis, TimeUnit.MILLISECONDS);
        }
        this.paused = false;
    }
    
    /**
     * The delay n is in milliseconds; the due time is recorded so that pause can compute what
     * remains.
     */
    public final void scheduleAfter(final int n, final Runnable task) {
        synchronized (this) {
            this.task = task;
            this.scheduledAtMillis = ((Clock)this.clock).nowMillis() + n;
            this.pendingFuture = this.executor.schedule(task, n, TimeUnit.MILLISECONDS);
        }
    }
    
    public final void pause() {
        synchronized (this) {
            if (!this.paused) {
                // A future that has already run or been cancelled leaves nothing to resume, which
                // -1 marks.
                if (this.pendingFuture != null && !this.pendingFuture.isDone()) {
                    this.pendingFuture.cancel(true);
                    // Example: a task scheduled for 5000 ms and paused 3000 ms later leaves 2000,
                    // and resume then sets the due time to now plus 2000.
                    this.remainingMillis = this.scheduledAtMillis - ((Clock)this.clock).nowMillis();
                }
                else {
                    this.remainingMillis = -1L;
                }
                this.paused = true;
            }
        }
    }
}
