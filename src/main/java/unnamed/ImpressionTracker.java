/*
 * Decides when an ad view counts as seen and reports it once through the listener's onImpression.
 * startTracking registers one process-wide screen receiver and adds this tracker to ReceiverUtils'
 * listeners, but posts no check itself; scheduleCheck or resume starts the checks. checkVisible
 * runs on the main looper and either reports, setting finished, or posts itself again a second
 * later. pause cancels the pending check until resume; stop sets destroyed, after which no check
 * is posted or reported.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.us.utils.internal.ReceiverUtils;

/**
 * Counts an impression once the tracked view has been at least half on screen at a check (every
 * second), or at once when immediate. Screen off pauses it and screen on resumes it
 * (ReceiverUtils).
 */
public class ImpressionTracker implements ReceiverUtils.ScreenListener {
    public static final long CHECK_INTERVAL_MS = 1000L;
    /**
     * One receiver for the whole process, created on first registration under the class lock.
     */
    public static ReceiverUtils screenReceiver;

    public final Context context;
    public View trackedView;
    public final AdEventListener eventListener;
    public final boolean immediate;
    public boolean tracking;
    public boolean paused;
    public boolean finished;
    public boolean destroyed;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable check = new Runnable() {
        @Override
        public void run() {
            checkVisible();
        }
    };

    public ImpressionTracker(Context context, View trackedView, AdEventListener eventListener, boolean immediate) {
        this.context = context;
        this.trackedView = trackedView;
        this.eventListener = eventListener;
        this.immediate = immediate;
    }

    public static synchronized void registerScreenReceiver(Context context) {
        // A null context skips registration, leaving it to a later call that has one.
        if (screenReceiver == null && context != null) {
            screenReceiver = new ReceiverUtils();
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.intent.action.SCREEN_OFF");
            filter.addAction("android.intent.action.SCREEN_ON");
            // Registered on the application context, so the receiver is not bound to any
            // activity's lifetime.
            context.getApplicationContext().registerReceiver(screenReceiver, filter);
        }
    }

    public void startTracking() {
        tracking = true;
        registerScreenReceiver(context);
        ReceiverUtils.addListener(this);
    }

    public void scheduleCheck() {
        // Removing first keeps at most one check pending, however often this is called.
        handler.removeCallbacks(check);
        if (!finished && !destroyed && !paused) {
            // When immediate, the check runs on the next loop pass with no delay and reports
            // without testing visibility.
            handler.postDelayed(check, immediate ? 0 : CHECK_INTERVAL_MS);
        }
    }

    public boolean isVisible() {
        View view = trackedView;
        // A view that is gone, hidden or of zero size counts as not visible.
        if (view == null || !view.isShown() || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return false;
        }
        Rect rect = new Rect();
        if (!view.getGlobalVisibleRect(rect)) {
            return false;
        }
        // Visible once at least half the area shows: with a 100x200 view and a 100x100 visible
        // rect, 2 × 10000 = 20000 ≥ 20000 passes; long arithmetic keeps large sizes from
        // overflowing.
        return 2L * rect.width() * rect.height() >= (long) view.getWidth() * view.getHeight();
    }

    public final void checkVisible() {
        if (finished || destroyed || paused) {
            return;
        }
        if (immediate || isVisible()) {
            // finished is set before calling out, so any check that runs afterwards returns at
            // once and the impression is not reported twice.
            finished = true;
            ReceiverUtils.removeListener(this);
            if (eventListener != null) {
                eventListener.onImpression();
            }
        } else {
            scheduleCheck();
        }
    }

    public void pause() {
        paused = true;
        handler.removeCallbacks(check);
    }

    public void resume() {
        paused = false;
        scheduleCheck();
    }

    public void stop(String reason) {
        // destroyed is never cleared, so a stopped tracker cannot be restarted.
        destroyed = true;
        tracking = false;
        handler.removeCallbacks(check);
        ReceiverUtils.removeListener(this);
    }
}
