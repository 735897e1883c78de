package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Starts the measurement once the gauge of a SpeedTestPage has faded in.
 */
public class AnimationStateListener extends AnimatorListenerAdapter {
    public final SpeedTestPage page;

    public AnimationStateListener(SpeedTestPage page) {
        this.page = page;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        page.runSpeedTest();
    }
}
