package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import jp.velberia.security.vpn.ui.GetScoreActivity;

/**
 * Shows the unit of the reward screen when its fade-in starts.
 */
public class UnitAnimListener extends AnimatorListenerAdapter {
    public final GetScoreActivity activity;

    public UnitAnimListener(GetScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        activity.mUnit.setVisibility(View.VISIBLE);
    }
}
