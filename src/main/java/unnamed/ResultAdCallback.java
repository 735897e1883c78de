/*
 * AdLoader callback for ConnectResultActivity: puts the loaded view into the activity's ad
 * container, or hides the container when loading fails.
 */
package unnamed;

import android.view.View;

import jp.velberia.security.vpn.ui_new.ConnectResultActivity;

/** Puts the result screen's ad (slot 4) into its ad container once loaded; hides it on failure. */
public class ResultAdCallback implements AdLoader.Callback {
    public final ConnectResultActivity activity;

    public ResultAdCallback(ConnectResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(View adView) {
        // A finishing activity, or one without a container, is skipped, so a late load does not
        // touch a closing screen.
        if (activity.isFinishing() || activity.adContainer == null) {
            return;
        }
        // Clearing first keeps a second load from stacking two ads in the container.
        activity.adContainer.removeAllViews();
        activity.adContainer.addView(adView);
        activity.adContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdFailed(int errorCode) {
        if (activity.adContainer != null) {
            activity.adContainer.setVisibility(View.GONE);
        }
    }
}
