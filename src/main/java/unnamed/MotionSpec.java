/*
 * Loads per-property animation timings and value holders from animator XML resources.
 * fromTypedArray resolves a style attribute to a resource id and passes it to fromResource.
 * fromResource inflates the animator and passes its direct children, or the lone animator, to
 * fromAnimators. fromAnimators fills two maps keyed by property name. getTiming then reads those
 * timings back. Equality and hashing use only the timings map, so two specs with equal timings but
 * different value holders compare equal.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.Log;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

public class MotionSpec {
    public final CompactMap<String, AnimationTiming> timings = new CompactMap<>();
    public final CompactMap<String, PropertyValuesHolder[]> propertyValues = new CompactMap<>();

    /**
     * Throws IllegalArgumentException when the property has no timing, including when the key maps
     * to null; it never returns null.
     */
    public AnimationTiming getTiming(String str) {
        boolean hasTiming;
        if (this.timings.getOrDefault(str, null) != null) {
            hasTiming = true;
        } else {
            hasTiming = false;
        }
        if (hasTiming) {
            return this.timings.getOrDefault(str, null);
        }
        throw new IllegalArgumentException();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MotionSpec)) {
            return false;
        }
        return this.timings.equals(((MotionSpec) obj).timings);
    }

    @Override
    public int hashCode() {
        return this.timings.hashCode();
    }

    @Override
    public String toString() {
        // Output looks like "\nunnamed.MotionSpec{1b6d3586 timings: {...}}\n", with the identity
        // hash in hex, so different instances can be told apart in logs.
        return "\n" + MotionSpec.class.getName() + '{' + Integer.toHexString(System.identityHashCode(this)) + " timings: " + this.timings + "}\n";
    }

    public static MotionSpec fromTypedArray(Context context, TypedArray typedArray, int i) {
        // Returns null when the attribute is absent or resolves to resource id 0.
        if (typedArray.hasValue(i)) {
            int resourceId = typedArray.getResourceId(i, 0);
            if (resourceId != 0) {
                return fromResource(context, resourceId);
            }
        }
        return null;
    }

    public static MotionSpec fromResource(Context context, int i) {
        try {
            Animator loadAnimator = AnimatorInflater.loadAnimator(context, i);
            // Only the direct children of an AnimatorSet are used, so a nested AnimatorSet child
            // reaches fromAnimators and is rejected there.
            if (loadAnimator instanceof AnimatorSet) {
                return fromAnimators(((AnimatorSet) loadAnimator).getChildAnimations());
            }
            if (loadAnimator != null) {
                ArrayList arrayList = new ArrayList();
                arrayList.add(loadAnimator);
                return fromAnimators(arrayList);
            }
            else return null;
        } catch (Exception e) {
            Log.w("MotionSpec", "Can't load animation resource ID #0x" + Integer.toHexString(i), e);
            return null;
        }
    }

    /**
     * An empty list gives an empty spec. If two animators target the same property, the later one
     * overwrites the earlier in both maps.
     */
    public static MotionSpec fromAnimators(List<Animator> list) {
        TimeInterpolator timeInterpolator;
        boolean useDefault;
        MotionSpec spec = new MotionSpec();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            Animator animator = list.get(i);
            if (!(animator instanceof ObjectAnimator)) {
                throw new IllegalArgumentException("Animator must be an ObjectAnimator: " + animator);
            }
            ObjectAnimator objectAnimator = (ObjectAnimator) animator;
            String propertyName = objectAnimator.getPropertyName();
            PropertyValuesHolder[] values = objectAnimator.getValues();
            spec.propertyValues.put(propertyName, values);
            String propertyName2 = objectAnimator.getPropertyName();
            long startDelay = objectAnimator.getStartDelay();
            long duration = objectAnimator.getDuration();
            TimeInterpolator interpolator = objectAnimator.getInterpolator();
            // A null interpolator counts as the default, the same as
            // AccelerateDecelerateInterpolator.
            if (interpolator instanceof AccelerateDecelerateInterpolator) {
                useDefault = true;
            } else if (interpolator == null) {
                useDefault = true;
            } else {
                useDefault = false;
            }
            // Platform interpolators are swapped for AnimationInterpolators constants, and any
            // other interpolator is kept as is. For example, property "alpha" with delay 100,
            // duration 300 and a null interpolator becomes AnimationTiming(100, 300,
            // ACCELERATE_DECELERATE).
            if (useDefault) {
                timeInterpolator = AnimationInterpolators.ACCELERATE_DECELERATE;
            } else if (interpolator instanceof AccelerateInterpolator) {
                timeInterpolator = AnimationInterpolators.ACCELERATE;
            } else {
                timeInterpolator = interpolator instanceof DecelerateInterpolator ? AnimationInterpolators.DECELERATE : interpolator;
            }
            AnimationTiming timing = new AnimationTiming(startDelay, duration, timeInterpolator);
            // Repeat count and mode are copied after construction because the constructor takes
            // only delay, duration and interpolator.
            timing.repeatCount = objectAnimator.getRepeatCount();
            timing.repeatMode = objectAnimator.getRepeatMode();
            spec.timings.put(propertyName2, timing);
        }
        return spec;
    }
}
