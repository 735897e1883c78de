/*
 * Gives each overlay view its own WindowManager.LayoutParams, preset for a non-focusable,
 * translucent, wrap-content window whose type depends on the platform level. OverlayWindowManager
 * adds the view with that same object, so the changes it makes stay on the view.
 */
package unnamed;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * A view shown in its own floating window (OverlayWindowManager): it keeps the window's layout
 * params, and whether it is shown and being animated.
 */
public class OverlayView extends FrameLayout {
    public boolean overlayVisible;
    public boolean overlayAnimated;
    private final WindowManager.LayoutParams viewParams = new WindowManager.LayoutParams();

    public OverlayView(Context context) {
        super(context);
        initParams();
    }

    public OverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initParams();
    }

    public OverlayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initParams();
    }

    private void initParams() {
        // From Android O on, overlay windows must use TYPE_APPLICATION_OVERLAY; older releases
        // take TYPE_SYSTEM_ALERT.
        viewParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        viewParams.format = PixelFormat.TRANSLUCENT;
        viewParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        viewParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        viewParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    /**
     * Returns the live object rather than a copy, so edits by callers also change the params used
     * the next time the view is added.
     */
    public WindowManager.LayoutParams getViewParams() {
        return viewParams;
    }
}
