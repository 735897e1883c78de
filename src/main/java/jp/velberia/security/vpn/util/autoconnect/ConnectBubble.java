/*
 * An overlay view that hands itself to the ActionCallback when tapped, and changes its look
 * through stopLoading and showFinished. It removes nothing itself, so closing the bubble is up to
 * the callback.
 */
package jp.velberia.security.vpn.util.autoconnect;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import unnamed.OverlayView;

/**
 * The floating easy-connect bubble: spins while connecting, shows a finished state, and closes on
 * a tap (telling its ActionCallback).
 */
public class ConnectBubble extends OverlayView implements View.OnClickListener {
    public interface ActionCallback {
        void onBubbleClosed(ConnectBubble bubble);
    }

    public ActionCallback actionCallback;
    /**
     * Starts true: the bubble is in the connecting state until stopLoading is called.
     */
    public boolean loading = true;
    public boolean finished;

    public ConnectBubble(Context context) {
        super(context);
        setOnClickListener(this);
    }

    public ConnectBubble(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setConnectBubbleActionCallback(ActionCallback callback) {
        this.actionCallback = callback;
    }

    public void stopLoading() {
        loading = false;
        // Only direct children are checked, so a ProgressBar nested deeper stays visible.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof ProgressBar) {
                getChildAt(i).setVisibility(View.GONE);
            }
        }
    }

    public void showFinished() {
        finished = true;
        // The activated state lets state-list drawables in the layout show the finished look.
        setActivated(true);
    }

    @Override
    public void onClick(View v) {
        // With no callback set, a tap does nothing.
        if (actionCallback != null) {
            actionCallback.onBubbleClosed(this);
        }
    }
}
