/*
 * Ties one run of a bubble spread animation back to its owning animator. A cancel only resets the
 * owner. An end marks the run finished, resets the owner, schedules the next run on the UI handler
 * after the configured spawn interval, clears the animator reference and redraws the spread view.
 */
package unnamed;

import android.animation.Animator;
import android.os.Handler;
import android.view.View;

import jp.velberia.security.vpn.ui.view.BubbleSpreadView;

public class BubbleAnimatorListener implements Animator.AnimatorListener {
    public final BubbleSpreadView.BubbleSpreadAnimator owner;

    public BubbleAnimatorListener(BubbleSpreadView.BubbleSpreadAnimator animator) {
        this.owner = animator;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        this.owner.reset();
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.owner.markFinished();
        this.owner.reset();
        BubbleSpreadView.BubbleSpreadAnimator owner = this.owner;
        long delay = owner.config.spawnInterval;
        Handler handler = owner.uiHandler;
        // Without a handler no next run is scheduled.
        if (handler != null) {
            // Removing before posting keeps at most one pending restart of this runnable on the
            // handler.
            handler.removeCallbacks(owner.restartRunnable);
            owner.uiHandler.postDelayed(owner.restartRunnable, delay);
        }
        owner.animator = null;
        View targetView = owner.spreadView;
        if (targetView != null) {
            targetView.invalidate();
        }
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }
}
