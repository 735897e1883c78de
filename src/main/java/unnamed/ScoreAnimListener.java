package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import jp.velberia.security.vpn.ui.GetScoreActivity;

/**
 * Shows the score of the reward screen when its fade-in starts.
 */
public class ScoreAnimListener extends AnimatorListenerAdapter {
    public final GetScoreActivity activity;

    public ScoreAnimListener(GetScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        activity.mScore.setVisibility(View.VISIBLE);
    }
}
