package unnamed;

import androidx.core.view.ViewCompat;
import androidx.transition.Transition;
import androidx.transition.TransitionListenerAdapter;
import androidx.transition.TransitionValues;
import androidx.transition.Visibility;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Transition that fades disappearing targets out by animating their
 * transition alpha.
 */
public class FadeTransition extends Visibility {
    private static final String PROPNAME_ALPHA = "android:fade:transitionAlpha";


    /**
     * Constructs a Fade transition that will fade targets in and out, according to the value
     * of mode.
     *
     * @param fadingMode The behavior of this transition, a combination of the flags 1 (in)
     *                   and 2 (out).
     */
    public FadeTransition(int fadingMode) {
        // Only bits 1 (in) and 2 (out) are allowed, so 3 means both. A value such as 4 throws.
        if ((fadingMode & ~3) != 0) {
            throw new IllegalArgumentException("Only MODE_IN and MODE_OUT flags are allowed");
        }
        setMode(fadingMode);
    }

    /**
     * Utility method to handle creating and running the Animator.
     */
    public final Animator createAnimator(final View view, float startAlpha, float endAlpha) {
        // Returning null when start and end alpha are equal means no animator runs.
        if (startAlpha == endAlpha) {
            return null;
        }
        // With a single target value, ofFloat takes its start from the property when the animation
        // starts, so the start alpha must be applied first.
        view.setTransitionAlpha(startAlpha);
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "transitionAlpha", endAlpha);
        anim.addListener(new HardwareLayerListener(view));

        // Restore full alpha once the transition ends.
        addListener(new TransitionListenerAdapter() {
            @Override
            public void onTransitionEnd(Transition transition) {
                view.setTransitionAlpha(1);
                // The listener removes itself, so it runs once per transition and does not pile up
                // across repeated calls.
                transition.removeListener(this);
            }
        });
        return anim;
    }

    @Override
    public void captureStartValues(TransitionValues transitionValues) {
        super.captureStartValues(transitionValues);
        // The current transition alpha is recorded so that onDisappear can fade from it instead of
        // from 1.
        transitionValues.values.put(PROPNAME_ALPHA, transitionValues.view.getTransitionAlpha());
    }

    /**
     * Creates an animation that will fade alpha from the value it currently has to 0.
     *
     * @param sceneRoot The root of the transition hierarchy.
     * @param view      The View to be targeted for this animation.
     * @param startValues The target values set in the previous scene.
     * @param endValues The target values set in this scene.
     * @return An animator that fades alpha from the value it currently has to 0.
     */
    @Override
    public Animator onDisappear(ViewGroup sceneRoot, View view,
                                   TransitionValues startValues, TransitionValues endValues) {
        // This fallback is used when no start alpha was captured.
        float startAlpha = 1;
        return createAnimator(view, getStartAlpha(startValues, startAlpha), 0);
    }

    public static float getStartAlpha(TransitionValues startValues, float fallbackValue) {
        float startAlpha;
        if (startValues != null) {
            Float startAlphaFromValues = (Float) startValues.values.get(PROPNAME_ALPHA);
            if (startAlphaFromValues != null) {
                startAlpha = startAlphaFromValues;
            } else {
                startAlpha = fallbackValue;
            }
        } else {
            startAlpha = fallbackValue;
        }
        return startAlpha;
    }

    public static class HardwareLayerListener extends AnimatorListenerAdapter {
        public final View view;
        public boolean layerChanged = false;

        public HardwareLayerListener(View view) {
            this.view = view;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // onAnimationEnd also runs after a cancel, so the view never stays partly faded.
            view.setTransitionAlpha(1);
            // The layer type is reverted only if this listener changed it, so a layer the view
            // already had is kept.
            if (layerChanged) {
                view.setLayerType(View.LAYER_TYPE_NONE, null);
            }
        }

        @Override
        public void onAnimationStart(Animator animation) {
            // A hardware layer is added only for views that render overlapping content and have no
            // layer yet.
            if (ViewCompat.hasOverlappingRendering(view) && view.getLayerType() == View.LAYER_TYPE_NONE) {
                layerChanged = true;
                view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }
        }
    }
}
