/*
 * Static helpers that schedule a redraw for the next animation frame, convert dp to pixels, and
 * set a view's width and height, creating layout params when the view has none.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;

/**
 * Redraw and size helpers for custom views.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    /** Redraws the view on the next animation frame. */
    public static void refresh(View view) {
        ViewCompat.postInvalidateOnAnimation(view);
    }

    /** Sizes in dp (WifiScanView's small-screen sizes). */
    public static void setViewSize(View view, float widthDp, float heightDp) {
        setViewSize(view, dpToPixels(view.getContext(), widthDp), dpToPixels(view.getContext(), heightDp));
    }

    /**
     * Sizes here are in pixels. setLayoutParams is called in both branches, so a changed size is
     * applied even when the existing params object was edited in place.
     */
    public static void setViewSize(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        } else {
            params.width = width;
            params.height = height;
        }
        view.setLayoutParams(params);
    }

    public static int dpToPixels(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 is 4.5, plus
        // 0.5 gives 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
