/*
 * Runnable that forwards one captured MotionEvent to the shared touch tracker's listener, with a
 * null first argument, only while the tracker is enabled.
 */
package unnamed;

import android.view.MotionEvent;

public final class MotionEventDispatcher implements Runnable {
    public final MotionEvent event;

    public MotionEventDispatcher(MotionEvent motionEvent) {
        this.event = motionEvent;
    }

    @Override
    public final void run() {
        TouchEventTracker tracker = GlobalComponents.touchTracker;
        MotionEvent motionEvent = this.event;
        tracker.ensureInitialized();
        if (tracker.isEnabled()) {
            tracker.listener.onMotionEvent(null, motionEvent);
        }
    }
}
