package jp.velberia.security.vpn.util.autoconnect;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The dimmed full-screen layer behind the bubbles, with the drop targets (close button): a
 * target lights up while a bubble is dragged over it; close() hides the layer.
 */
public class ConnectBackground extends FrameLayout {
    public View activeTarget;

    public ConnectBackground(Context context) {
        super(context);
    }

    public ConnectBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTargetActive(View target, boolean active) {
        if (target != null) {
            target.setActivated(active);
        }
        activeTarget = active ? target : null;
    }

    public void close() {
        setTargetActive(activeTarget, false);
        setVisibility(View.GONE);
    }
}
