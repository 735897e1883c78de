package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import jp.velberia.security.vpn.ui.GetScoreActivity;

/**
 * Shows the title of the reward screen when its fade-in starts.
 */
public class TitleAnimListener extends AnimatorListenerAdapter {
    public final GetScoreActivity activity;

    public TitleAnimListener(GetScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        activity.mtitle.setVisibility(View.VISIBLE);
    }
}
