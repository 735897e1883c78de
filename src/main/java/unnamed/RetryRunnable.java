/*
 * Re-runs ViewWatcher.checkView for the same view and payload with one attempt fewer; a runnable
 * built with 3 checks with 2.
 */
package unnamed;

import android.view.View;

public final class RetryRunnable implements Runnable {
    public final View view;
    public final int attempts;
    public final ViewPayload holder;
    public final ViewWatcher owner;

    public RetryRunnable(ViewWatcher owner, View view, ViewPayload holder, int attempts) {
        super();
        this.owner = owner;
        this.view = view;
        this.holder = holder;
        this.attempts = attempts;
    }

    @Override
    public final void run() {
        ViewWatcher.checkView(this.owner, this.view, this.holder, this.attempts - 1);
    }
}
