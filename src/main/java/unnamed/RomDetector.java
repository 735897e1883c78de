package unnamed;

import android.os.Build;
import android.text.TextUtils;

/**
 * Tells vendor ROMs that restrict windows drawn over other apps (so a custom toast needs the
 * overlay permission): MIUI counts as a custom ROM, EMUI and Flyme as modified ROMs.
 */
public final class RomDetector {

    private RomDetector() {
    }

    public static boolean isCustomRom() {
        return !TextUtils.isEmpty(MiscUtils.getSystemProperty("ro.miui.ui.version.name", ""));
    }

    public static boolean isModifiedRom() {
        if (!TextUtils.isEmpty(MiscUtils.getSystemProperty("ro.build.version.emui", ""))) {
            return true;
        }
        String display = Build.DISPLAY == null ? "" : Build.DISPLAY.toLowerCase();
        return display.contains("flyme");
    }

    /** Windows over other apps need the overlay permission: from Android M on, or on these ROMs. */
    public static boolean needsOverlayPermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M || isCustomRom() || isModifiedRom();
    }
}
