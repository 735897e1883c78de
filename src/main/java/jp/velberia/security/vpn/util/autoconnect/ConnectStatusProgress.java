/*
 * Hosts a connection-status progress bar inside an overlay. Every constructor clears the inherited
 * overlayVisible and overlayAnimated flags. showProgress and hideProgress start or stop the child
 * ProgressView's sweep, and both do nothing while that child is not yet in the view tree.
 */
package jp.velberia.security.vpn.util.autoconnect;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.OverlayView;

public class ConnectStatusProgress extends OverlayView {

    public ProgressView progressView = null;

    public ConnectStatusProgress(Context context) {
        super(context);
        resetState();
    }


    /**
     * Looks the child up once and keeps it. A null result is not stored, so the next call searches
     * again.
     */
    private ProgressView getProgressView() {
        if (progressView == null) {
            progressView = findViewById(2131297255/*R.id.pb_connect_status*/);
        }
        return progressView;
    }

    public final void resetState() {
        overlayVisible = false;
        overlayAnimated = false;
    }


    public void showProgress() {
        ProgressView progressView = getProgressView();
        if (progressView != null) {
            progressView.startAnimation();
        }
    }

    public void hideProgress() {
        ProgressView progressView = getProgressView();
        if (progressView != null) {
            progressView.stopAnimation();
        }
    }

    public ConnectStatusProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        resetState();
    }

    public ConnectStatusProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        resetState();
    }
}
