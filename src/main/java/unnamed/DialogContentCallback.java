/*
 * Gives the loaded ad view to the AlertDialog.Builder as its custom view. A failed load leaves the
 * builder unchanged.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

/**
 * Puts the ad loaded for a dialog (ContentLoader) into the dialog being built.
 */
public class DialogContentCallback implements AdLoader.Callback {
    public final DialogHelper helper;
    public final AlertDialog.Builder builder;

    public DialogContentCallback(DialogHelper helper, AlertDialog.Builder builder) {
        this.helper = helper;
        this.builder = builder;
    }

    @Override
    public void onAdLoaded(View adView) {
        // A view can have only one parent, so it is detached from any earlier parent first.
        // Otherwise adding it to the dialog would throw.
        if (adView.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) adView.getParent()).removeView(adView);
        }
        builder.setView(adView);
    }

    @Override
    public void onAdFailed(int errorCode) {
    }
}
