/*
 * Feeds each frame of a ValueAnimator to an app bar offset listener, passing the stored
 * AppBarLayout and the animated value as the offset.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Forwards the animated value of an {@link com.google.android.material.appbar.AppBarLayout} animation to a listener.
 */
public class AppBarAnimationListener implements ValueAnimator.AnimatorUpdateListener {

    public final AppBarLayout appBarLayout;
    public final AppBarLayout.OnOffsetChangedListener listener;

    public AppBarAnimationListener(AppBarLayout appBarLayout, AppBarLayout.OnOffsetChangedListener listener) {
        this.appBarLayout = appBarLayout;
        this.listener = listener;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // The animator must produce Float values or this cast fails; the int cast below truncates
        // toward zero, so -12.7 becomes an offset of -12.
        float animatedValue = (float) animator.getAnimatedValue();
        listener.onOffsetChanged(appBarLayout, (int) animatedValue);
    }

}
