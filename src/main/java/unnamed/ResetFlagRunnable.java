/*
 * Runnable that clears the target refresher's scheduled flag when it runs.
 */
package unnamed;

public final class ResetFlagRunnable implements Runnable {
    public final ScheduledRefresher target;

    public ResetFlagRunnable(ScheduledRefresher target) {
        this.target = target;
    }

    @Override
    public final void run() {
        this.target.scheduled = false;
    }
}
