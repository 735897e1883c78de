package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Ends a RecyclerView remove animation and reports its start and end to the owning animator.
 */
public class RemoveAnimatorListener extends AnimatorListenerAdapter {
    public final RecyclerView.ViewHolder holder;
    public final ViewPropertyAnimator animator;
    public final View view;
    public final ListItemAnimator owner;

    public RemoveAnimatorListener(ListItemAnimator owner, RecyclerView.ViewHolder holder, ViewPropertyAnimator animator, View view) {
        this.owner = owner;
        this.holder = holder;
        this.animator = animator;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Detach first so a reused animator does not call back into this listener.
        this.animator.setListener(null);
        // Restore full alpha so the view is not left faded when the holder is reused.
        this.view.setAlpha(1f);
        this.owner.dispatchRemoveDone(this.holder);
        // Done is dispatched before the holder leaves the running set; finishIfIdle then checks
        // whether anything is still running.
        this.owner.runningRemovals.remove(this.holder);
        this.owner.finishIfIdle();
    }

    @Override
    public void onAnimationStart(Animator animation) {
        this.owner.dispatchRemoveBegin(this.holder);
    }

}
