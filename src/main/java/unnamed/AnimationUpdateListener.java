package unnamed;

import android.animation.ValueAnimator;

/**
 * Fades the gauge of a SpeedTestPage in: rings, gauge and needle follow the animated alpha.
 */
public class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final SpeedTestPage page;

    public AnimationUpdateListener(SpeedTestPage page) {
        this.page = page;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float alpha = (Float) animation.getAnimatedValue();
        page.ringView1.setAlpha(alpha);
        page.ringView2.setAlpha(alpha);
        page.ringView3.setAlpha(alpha);
        page.progressView.setAlpha(alpha);
        page.needleIcon.setAlpha(alpha);
    }
}
