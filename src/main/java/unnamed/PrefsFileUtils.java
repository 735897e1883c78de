package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Paths of the app's preference files and a plain file copy.
 */
public final class PrefsFileUtils {

    private PrefsFileUtils() {
    }

    /** The shared_prefs directory, with a trailing slash. */
    public static String prefsDirPath(Context context) {
        File dataDir = new File(context.getApplicationInfo().dataDir);
        return new File(dataDir, "shared_prefs").getAbsolutePath() + File.separator;
    }

    /** The default preferences file (PreferenceManager.getDefaultSharedPreferences). */
    public static String defaultPrefsPath(Context context) {
        return prefsDirPath(context) + context.getPackageName() + "_preferences.xml";
    }

    /** Copies src to dst; false when src is missing or the copy fails. */
    public static boolean copyFile(String src, String dst) {
        File source = new File(src);
        if (!source.exists()) {
            return false;
        }
        File target = new File(dst);
        if (target.getParentFile() != null) {
            target.getParentFile().mkdirs();
        }
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
