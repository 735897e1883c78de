/*
 * Button view that animates its visibility changes while attached to a window. Hiding plays a
 * shared, inflated animator set, and the view only becomes GONE when that animator ends. Showing
 * cancels a running hide and plays a freshly inflated appearing animator. The attached flag, kept
 * up to date by the window callbacks, decides between the animated path and an immediate change.
 * The view also holds a list of action ids and a pressed flag.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Context;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class AnimatedButton extends BaseActionView implements Animator.AnimatorListener {
    public boolean attached = false;
    public List<Integer> actionIds = new ArrayList();
    public boolean pressed = false;
    public AnimatorSet visibilityAnimator = null;

    public AnimatedButton(Context context) {
        super(context);
        initAnimator();
    }

    public AnimatedButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initAnimator();
    }

    public AnimatedButton(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initAnimator();
    }

    public final void initAnimator() {
        // Inflated once per instance and targeted at this view; registering this class as listener
        // lets onAnimationEnd finish the hide.
        this.visibilityAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.animated_button_visibility);
        this.visibilityAnimator.setTarget(this);
        this.visibilityAnimator.addListener(this);
    }

    public void onPress(View view) {
        if (!this.pressed) {
            this.pressed = true;
        }
    }

    /**
     * Vibrates for 70 ms through the system vibrator service.
     */
    public void vibrate2() {
        ((Vibrator) getContext().getSystemService("vibrator")).vibrate(70);
    }

    public void onRelease(View view) {
        if (this.pressed) {
            this.pressed = false;
        }
    }

    public List<Integer> getActionIdList() {
        return this.actionIds;
    }

    /**
     * A null varargs array is ignored; ids are appended in order, duplicates included.
     */
    public void addActionIds(int... ids) {
        if (ids != null) {
            int length = ids.length;
            int i = 0;
            while (i < length) {
                this.actionIds.add(Integer.valueOf(ids[i]));
                i++;
            }
        }
    }

    public void onAnimationStart(Animator animator) {
    }

    public void onAnimationCancel(Animator animator) {
    }

    public void onAnimationRepeat(Animator animator) {
    }

    public void onAnimationEnd(Animator animator) {
        if (animator == this.visibilityAnimator) {
            // Calls super so this class's animated logic doesn't run again for the final GONE.
            super.setVisibility(8);
        }
    }

    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.attached = true;
    }

    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.attached = false;
    }

    public void setVisibility(int i) {
        // When detached, or when the value is unchanged, the call falls through to a plain
        // super.setVisibility.
        if (this.attached && i != getVisibility()) {
            AnimatorSet loadAnimator;
            // Any non-VISIBLE value starts the hide and returns without changing visibility now;
            // when the animator ends the view becomes GONE, even if INVISIBLE was asked.
            if (i != 0) {
                if (!this.visibilityAnimator.isRunning()) {
                    this.visibilityAnimator.start();
                    return;
                }
                return;
            } else if (this.visibilityAnimator.isRunning()) {
                // Cancelling notifies onAnimationEnd, which sets GONE; the super.setVisibility
                // below runs after that, so VISIBLE wins.
                this.visibilityAnimator.cancel();
            }
            // The appearing animation is skipped in the layout editor preview.
            if (!isInEditMode()) {
                loadAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.animated_button_appearing);
                loadAnimator.setTarget(this);
                loadAnimator.start();
            }
        }
        super.setVisibility(i);
    }
}
