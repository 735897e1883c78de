package unnamed;

import android.content.res.Configuration;

import jp.velberia.security.vpn.FreeVPNApplication;

/** Screen class of the device. */
public final class ScreenUtils {
    private ScreenUtils() {
    }

    /** Large or extra-large screen layout. */
    public static boolean isTablet() {
        int size = FreeVPNApplication.instance.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
