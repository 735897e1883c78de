package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

/**
 * View helpers with an explicit context: dp conversion, screen size, hardware layers while a view
 * animates, and a larger touch area for small buttons.
 */
public final class DisplayUtils2 {

    private DisplayUtils2() {
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** A hardware layer while the view animates, none afterwards. */
    public static void setAnimating(View view, boolean animating) {
        setHardwareLayerEnabled(view, animating);
    }

    public static void setHardwareLayerEnabled(View view, boolean enabled) {
        if (view == null) {
            return;
        }
        view.setLayerType(enabled ? View.LAYER_TYPE_HARDWARE : View.LAYER_TYPE_NONE, null);
    }

    /**
     * Grows the child's touch area inside parent: the child's bounds are inset by dx, dy (negative
     * values grow it) once the parent is laid out.
     */
    public static void expandTouchArea(final View parent, final View child, final int dx, final int dy) {
        if (parent == null || child == null) {
            return;
        }
        parent.post(new Runnable() {
            @Override
            public void run() {
                Rect bounds = new Rect();
                child.getHitRect(bounds);
                bounds.inset(dx, dy);
                parent.setTouchDelegate(new TouchDelegate(bounds, child));
            }
        });
    }

    public static void offsetViews(View parent, View child, int dx, int dy) {
        expandTouchArea(parent, child, dx, dy);
    }
}
