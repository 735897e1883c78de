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
        this.owner.release();
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.owner.markFinished();
        this.owner.release();
        BubbleSpreadView.BubbleSpreadAnimator owner = this.owner;
        long delay = owner.config.restartDelay;
        Handler handler = owner.handler;
        if (handler != null) {
            // Removing any pending restart first keeps at most one restart queued.
            handler.removeCallbacks(owner.restartRunnable);
            owner.handler.postDelayed(owner.restartRunnable, delay);
        }
        owner.currentAnimator = null;
        View targetView = owner.targetView;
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
