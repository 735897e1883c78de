/*
 * Handles an activity pause for a session tracker: after the thread and readiness checks it logs
 * the pause time, may schedule a delayed pause job, adds the time since the session timer's start
 * to a stored total, and may set a pause marker. The delayed job is posted on the tracker's
 * handler 2000 ms later. It is a new timer task stamped with the host clock when the timed-pause
 * flag is on for this app, and the scheduler's shared pause task otherwise.
 */
package unnamed;

public final class ActivityPausedTask implements Runnable {
    public final SessionTracker tracker;
    public final long pausedAt;
    
    public ActivityPausedTask(final SessionTracker tracker, final long pausedAt) {
        this.tracker = tracker;
        this.pausedAt = pausedAt;
    }
    
    @Override
    public final void run() {
        final SessionTracker tracker = this.tracker;
        final long pausedAt = this.pausedAt;
        tracker.checkThread();
        tracker.ensureReady();
        tracker.logger().verbose.writeWith("Activity paused, time", pausedAt);
        final PauseScheduler scheduler = tracker.pauseScheduler;
        if (scheduler.tracker.host.config.isEnabled(Flags.DELAYED_PAUSE)) {
            FlagCheck.ensureLoaded();
            final SessionTracker owner = scheduler.tracker;
            final Config config = owner.host.config;
            final AppIdentity identity = owner.identity();
            identity.ensureReady();
            if (config.isEnabledFor(identity.appId, Flags.TIMED_PAUSE)) {
                // The new task is kept in pendingTask, so any earlier timer task the field held is
                // overwritten.
                scheduler.pendingTask = new PauseTimerTask(scheduler, ((Clock)scheduler.tracker.host.clock).now());
                scheduler.tracker.handler.postDelayed(scheduler.pendingTask, 2000L);
            }
            else {
                scheduler.tracker.handler.postDelayed(scheduler.pauseTask, 2000L);
            }
        }
        final SessionTimer timer = tracker.sessionTimer;
        // The timeout is cancelled whether or not a start time was recorded.
        timer.timeout.cancel();
        // A start time of 0 means nothing is added. Otherwise the elapsed span is added to the
        // stored value: start 1000, paused 6000 and stored 3000 give 8000.
        if (timer.startTime != 0L) {
            final LongPreference elapsed = timer.owner.preferences().elapsed;
            elapsed.setValue(pausedAt - timer.startTime + timer.owner.preferences().elapsed.getValue());
        }
        final EngagementFlags engagement = tracker.engagementFlags;
        if (engagement.tracker.host.config.isEnabled(Flags.PAUSE_MARKER)) {
            engagement.tracker.preferences().pausedMarker.set(true);
        }
    }
}
