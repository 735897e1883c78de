/*
 * The methods without a context read FreeVPNApplication.instance's resources, so that instance
 * must already be set. The context overloads use the given context's metrics instead.
 */
package unnamed;

import android.util.DisplayMetrics;

import jp.velberia.security.vpn.FreeVPNApplication;

/**
 * Screen sizes and dp conversions against the application's display metrics.
 */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    private static DisplayMetrics metrics() {
        return FreeVPNApplication.instance.getResources().getDisplayMetrics();
    }

    public static float getDensity() {
        return metrics().density;
    }

    public static int dpToPx(float dp) {
        // Adding 0.5 before the int cast rounds to nearest, but only for positive values. For
        // example, 10 dp at density 2.625 gives 26.25 + 0.5 = 26.75, which becomes 26.
        return (int) (dp * getDensity() + 0.5f);
    }

    public static int dpToPx(android.content.Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(float dp) {
        return dpToPx(dp);
    }

    /** A dimension resource in pixels. */
    public static float getDimenPx(int resId) {
        // getDimension returns an unrounded float, so a caller needing whole pixels must round it.
        return FreeVPNApplication.instance.getResources().getDimension(resId);
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenWidth(android.content.Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }
}
