/*
 * Listener for a RecyclerView item removal animation. On start it reports the removal as starting.
 * On end it detaches itself, restores the view's alpha and reports the holder to the item animator
 * as finished.
 */
package unnamed;

import androidx.recyclerview.widget.DefaultItemAnimator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

public class RemoveAnimatorListener extends AnimatorListenerAdapter {
    public final RecyclerView.ViewHolder holder;
    public final ViewPropertyAnimator animator;
    public final View view;
    public final DefaultItemAnimator owner;

    public RemoveAnimatorListener(DefaultItemAnimator owner, RecyclerView.ViewHolder holder, ViewPropertyAnimator animator, View view) {
        this.owner = owner;
        this.holder = holder;
        this.animator = animator;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // View.animate hands back the same ViewPropertyAnimator for later animations on this view,
        // so the listener is cleared to stop it firing for them.
        this.animator.setListener(null);
        // Alpha goes back to 1 so a recycled view is not left at whatever alpha the animation
        // reached.
        this.view.setAlpha(1f);
        this.owner.dispatchRemoveFinished(this.holder);
        // Done is dispatched before the holder leaves the running set; endAnimation takes it out
        // and finishes the animator when nothing is still running.
        this.owner.endAnimation(this.holder);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        this.owner.dispatchRemoveStarting(this.holder);
    }

}
