/*
 * Runnable that has the fingerprint tracker scan the given view when it is run.
 */
package unnamed;

import android.view.View;

public final class ViewActionRunnable implements Runnable {

    public final FingerprintTracker tracker;
    public final View view;

    public ViewActionRunnable(FingerprintTracker tracker, View view) {
        this.tracker = tracker;
        this.view = view;
    }

    @Override
    public final void run() {
        tracker.scanView(view);
    }
}
