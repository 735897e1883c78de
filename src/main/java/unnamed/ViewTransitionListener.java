/*
 * Transition listener for a start view shown in the scene root's overlay. It removes the view from
 * the overlay on pause and end and puts it back on resume if the view has no parent. On end it
 * also clears the end view's save_overlay_view tag and unregisters itself.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class ViewTransitionListener extends BaseTransitionListener {
    public final ViewGroup sceneRoot;
    public final View startView;
    public final OverlayTransition transition;
    public final View endView;

    public ViewTransitionListener(final OverlayTransition transition, final ViewGroup sceneRoot, final View startView, final View endView) {
        this.transition = transition;
        this.sceneRoot = sceneRoot;
        this.startView = startView;
        this.endView = endView;
    }

    @Override
    public void onTransitionStart(final BaseTransition transition) {
    }

    @Override
    public void onTransitionPause(final BaseTransition transition) {
        // The start view leaves the scene root's overlay while the transition is paused.
        OverlayUtils.overlayOf(this.sceneRoot).remove(this.startView);
    }

    @Override
    public void onTransitionResume(final BaseTransition transition) {
        // A view with no parent can go back into the overlay. If it already has a parent, the
        // transition is cancelled instead: every running animator is cancelled and each registered
        // listener gets onTransitionCancel.
        if (this.startView.getParent() == null) {
            OverlayUtils.overlayOf(this.sceneRoot).add(this.startView);
        }
        else {
            // The loop runs from the last animator to the first, so an animator that removes
            // itself from the list on cancel doesn't cause an entry to be skipped.
            for (int n = this.transition.runningAnimators.size() - 1; n >= 0; --n) {
                this.transition.runningAnimators.get(n).cancel();
            }
            if (this.transition.listeners != null && this.transition.listeners.size() > 0) {
                // Listeners are notified from a clone, so a listener that removes itself during
                // onTransitionCancel doesn't disturb the loop.
                final ArrayList<BaseTransition.Listener> list = (ArrayList<BaseTransition.Listener>)this.transition.listeners.clone();
                for (int size = list.size(), i = 0; i < size; ++i) {
                    list.get(i).onTransitionCancel(this.transition);
                }
            }
        }
    }

    @Override
    public void onTransitionEnd(final BaseTransition transition) {
        // After the end, the start view is out of the overlay, and removing this listener stops
        // further callbacks from this transition.
        this.endView.setTag(TransitionIds.save_overlay_view, (Object)null);
        OverlayUtils.overlayOf(this.sceneRoot).remove(this.startView);
        transition.removeListener(this);
    }
}
