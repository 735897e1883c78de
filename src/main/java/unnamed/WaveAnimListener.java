package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import jp.velberia.security.vpn.ui.GetScoreActivity;

/**
 * Shows the two waves and starts the bubbles of the reward screen when the waves start turning.
 */
public class WaveAnimListener extends AnimatorListenerAdapter {
    public final GetScoreActivity activity;

    public WaveAnimListener(GetScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        activity.mWave1.setVisibility(View.VISIBLE);
        activity.mWave2.setVisibility(View.VISIBLE);
        activity.mBubbleSpread.start();
    }
}
