/*
 * Static helpers used across the app. Connection states travel as both names and codes:
 * STATE_NAMES maps a code to its name, stateName and stateToCode convert in each direction, and
 * TERMINAL_CODES decides which codes mean no connection is up or under way. Byte counts become
 * value-and-unit pairs, and dates are compared by calendar day. Screen, audio and power facts come
 * from system services, with fallbacks when a service is missing. Message helpers post to the main
 * looper, so any thread may call them, and they fall back to a toast when a dialog cannot be
 * shown.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import jp.velberia.security.vpn.FreeVPNApplication;
import jp.velberia.security.vpn.R;

/**
 * Small helpers shared by the app: sizes and units, dates, screen facts, connection state codes
 * and messages shown from a service.
 */
public final class MiscUtils {

    private MiscUtils() {
    }

    // ---- connection state codes ----
    // The VPN layer reports states by name (OpenVPN's names and the app's own); ConnectionInfoManager
    // turns them into codes with stateToCode and back with stateName.
    private static final String[] STATE_NAMES = new String[62];

    static {
        // The array index is the code. Codes with no entry (21, 22, 26 to 50, 52 and 58) stay
        // null, so stateName prints them as STATE_ plus the number and stateToCode's name loop
        // never matches them.
        STATE_NAMES[0] = "NOPROCESS";
        STATE_NAMES[1] = "CONNECTING";
        STATE_NAMES[2] = "WAIT";
        STATE_NAMES[3] = "AUTH";
        STATE_NAMES[4] = "GET_CONFIG";
        STATE_NAMES[5] = "ASSIGN_IP";
        STATE_NAMES[6] = "ADD_ROUTES";
        STATE_NAMES[7] = "CONNECTED";
        STATE_NAMES[8] = "DISCONNECTED";
        STATE_NAMES[9] = "EXITING";
        STATE_NAMES[10] = "RESOLVE";
        STATE_NAMES[11] = "TCP_CONNECT";
        STATE_NAMES[12] = "NONETWORK";
        STATE_NAMES[13] = "AUTH_FAILED";
        STATE_NAMES[14] = "SCREENOFF";
        STATE_NAMES[15] = "USER_VPN_PERMISSION_CANCELLED";
        STATE_NAMES[16] = "VPN_GENERATE_CONFIG_FAILED";
        STATE_NAMES[17] = "USER_VPN_PERMISSION";
        STATE_NAMES[18] = "RECONNECTING";
        STATE_NAMES[19] = "USERPAUSE";
        STATE_NAMES[20] = "NOT_CONNECTED_NO_QUOTA";
        STATE_NAMES[23] = "DISCONNECTED_BY_ERROR";
        STATE_NAMES[24] = "START_OVER";
        STATE_NAMES[25] = "CONNECTED_NO_TRAFFIC";
        STATE_NAMES[51] = "PREPARING";
        STATE_NAMES[53] = "NEED_SCORE";
        STATE_NAMES[54] = "DISCONNECTED_BY_USER";
        STATE_NAMES[55] = "NONETWORK_AFTER_DISCONNECT";
        STATE_NAMES[56] = "CANCELLED";
        STATE_NAMES[57] = "PERMISSION_REVOKED";
        STATE_NAMES[59] = "CONNECT_START";
        STATE_NAMES[60] = "CONFIG_FETCHED";
        STATE_NAMES[61] = "CONNECT_TIMEOUT";
    }

    /** The codes after which no connection is up or under way (-2: no state yet, -1: unknown). */
    private static final int[] TERMINAL_CODES = {0, 8, 9, 13, 15, 16, 19, 23, 54, 57, 61, -1, -2};

    /**
     * Known codes give their name. Negative, out-of-range or unnamed codes give STATE_ and the
     * number: 30 becomes STATE_30, which stateToCode turns back into 30.
     */
    public static String stateName(int code) {
        if (code >= 0 && code < STATE_NAMES.length && STATE_NAMES[code] != null) {
            return STATE_NAMES[code];
        }
        return "STATE_" + code;
    }

    /** The code of a state name; unknown names give -1. */
    public static int stateToCode(String name) {
        // A null name counts as unknown, and isTerminalCode treats that as terminal because -1 is
        // in TERMINAL_CODES.
        if (name == null) {
            return -1;
        }
        // equals is called on the given name, so null slots in the table never match.
        for (int i = 0; i < STATE_NAMES.length; i++) {
            if (name.equals(STATE_NAMES[i])) {
                return i;
            }
        }
        // A name not in the table may be a bare number or the STATE_ form made by stateName.
        // substring(6) drops the six-letter prefix, so both STATE_42 and 42 give 42; any other
        // text fails to parse and gives -1.
        String number = name.startsWith("STATE_") ? name.substring(6) : name;
        try {
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Linear scan over the thirteen terminal codes. The four wrappers below all answer with this
     * same set.
     */
    public static boolean isTerminalCode(int code) {
        for (int c : TERMINAL_CODES) {
            if (c == code) {
                return true;
            }
        }
        return false;
    }

    public static boolean isFinalState(int code) {
        return isTerminalCode(code);
    }

    public static boolean isInactiveState(int code) {
        return isTerminalCode(code);
    }

    public static boolean isDisconnected(int code) {
        return isTerminalCode(code);
    }

    public static boolean isDisconnectedState(int code) {
        return isTerminalCode(code);
    }

    // ---- sizes ----

    /** Bytes as "12.3 MB" (1024 based). */
    public static String formatSize(long bytes) {
        // Always uses the 1024 base: 1536 gives "1.5 KB".
        String[] parts = humanReadableBytes(bytes, false);
        return parts[0] + " " + parts[1];
    }

    public static String[] formatSizeParts(long bytes, boolean si) {
        return humanReadableBytes(bytes, si);
    }

    /** Bytes as {value, unit}: 1000 based when si, else 1024 based. */
    public static String[] humanReadableBytes(long bytes, boolean si) {
        // Below one unit the count is shown as whole bytes; this also covers zero and negative
        // input.
        int unit = si ? 1000 : 1024;
        if (bytes < unit) {
            return new String[]{String.valueOf(bytes), "B"};
        }
        // exp is the largest whole power of the unit that fits. For 1536 in base 1024,
        // log(1536)/log(1024) is about 1.06, so exp is 1, the prefix is K, and 1536/1024 prints as
        // 1.5.
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        // The cap keeps exp-1 within the six prefix letters, indexes 0 to 5.
        exp = Math.min(exp, 6);
        String prefix = "KMGTPE".charAt(exp - 1) + "B";
        double value = bytes / Math.pow(unit, exp);
        // Locale.US keeps the decimal point a dot whatever the device language. The unit text is
        // the same for both bases (KB, MB and so on).
        return new String[]{String.format(Locale.US, "%.1f", value), prefix};
    }

    // ---- dates ----

    public static String getTodayDate() {
        // Formatted in the device's default time zone; Locale.US keeps the digits in ASCII.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    public static Calendar calendarAt(Date date) {
        // A fresh Calendar in the default zone is made on each call, so callers may change it
        // freely.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    /** True when the two times fall on different calendar days. */
    public static boolean isDifferentDay(Date first, Date second) {
        Calendar a = calendarAt(first);
        Calendar b = calendarAt(second);
        // The same date in two different years can share a day-of-year number, so the year is
        // compared too. Both calendars use the default time zone.
        return a.get(Calendar.YEAR) != b.get(Calendar.YEAR)
                || a.get(Calendar.DAY_OF_YEAR) != b.get(Calendar.DAY_OF_YEAR);
    }

    // ---- screen and device ----

    public static boolean isKitKatOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static int getMinScreenSize(Context context) {
        // The smaller of the two pixel sides, so the value stays the same across rotation.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.min(metrics.widthPixels, metrics.heightPixels);
    }

    /** Screens shorter than 600 dp get the compact layouts. */
    public static boolean isSmallScreen() {
        // Reads the application's resources, so it needs no Context argument but does need
        // FreeVPNApplication.instance to be set.
        DisplayMetrics metrics = FreeVPNApplication.instance.getResources().getDisplayMetrics();
        int longSide = Math.max(metrics.widthPixels, metrics.heightPixels);
        // Compares the longer side in dp. A 1080 by 1920 screen at density 3 has a 640 dp long
        // side and is not small; at density 3.5 the long side is about 549 dp and it is small.
        return longSide / metrics.density < 600;
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int dpToPx(int dp, Context context) {
        // Adding 0.5 before the cast rounds positive values to the nearest pixel: 10 dp at density
        // 2.625 is 26.25, plus 0.5 is 26.75, cast to 26.
        return (int) (dp * getDensity(context) + 0.5f);
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static void setFullScreen(Window window) {
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static float getCurrentVolume(Context context) {
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // With no AudioManager the result is 0.
        return audio == null ? 0f : audio.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public static float getMaxVolume(Context context) {
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // The result is at least 1, so a current/max ratio never divides by zero.
        return audio == null ? 1f : Math.max(1, audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
    }

    public static boolean isScreenOn2(Context context) {
        PowerManager power = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // A missing PowerManager counts as the screen being off.
        return power != null && power.isInteractive();
    }

    /** Windows above other apps need the overlay permission from Android M on. */
    public static boolean isOverlayPermissionMissing() {
        // Below M this returns false without calling Settings.canDrawOverlays, which exists only
        // from M on.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && !Settings.canDrawOverlays(FreeVPNApplication.instance);
    }

    /** A system property by reflection; def when it can't be read or is empty. */
    public static String getSystemProperty(String key, String def) {
        try {
            // SystemProperties is not public API, so it is reached by reflection. Any failure in
            // finding the class, finding the method or calling it falls back to def.
            Class<?> props = Class.forName("android.os.SystemProperties");
            String value = (String) props.getMethod("get", String.class, String.class).invoke(null, key, def);
            // An empty result is treated like a missing one and gives def.
            return value == null || value.isEmpty() ? def : value;
        } catch (Exception e) {
            return def;
        }
    }

    public static String getLogDirectory() {
        // Only the path under the app's files folder is built; the folder itself is not created
        // here.
        File dir = new File(FreeVPNApplication.instance.getFilesDir(), "logs");
        return dir.getAbsolutePath();
    }

    public static String getAppLabel(String packageName) {
        PackageManager pm = FreeVPNApplication.instance.getPackageManager();
        try {
            // Flag 0 asks for no extra metadata. A package that is not installed makes the call
            // throw, and any such failure returns the package name as the label.
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            return String.valueOf(pm.getApplicationLabel(info));
        } catch (Exception e) {
            return packageName;
        }
    }

    public static String buildInviteUrl() {
        return "https://play.google.com/store/apps/details?id=" + FreeVPNApplication.instance.getPackageName();
    }

    public static Bitmap toRoundBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // The output is a square as wide as the source's shorter side, so the circle fills it
        // exactly.
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Shader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        // The shift centers the source on the square. For a 200 by 100 source, size is 100 and the
        // canvas moves 50 left, so the circle drawn at (100, 50) with radius 50 lands centered at
        // (50, 50) in the output.
        canvas.translate(-(bitmap.getWidth() - size) / 2f, -(bitmap.getHeight() - size) / 2f);
        float r = size / 2f;
        canvas.drawCircle(bitmap.getWidth() / 2f, bitmap.getHeight() / 2f, r, paint);
        return out;
    }

    // ---- messages ----

    /** A toast from any thread; longer when longDuration. */
    public static void postMessage(final Context context, final String text, final boolean longDuration) {
        // Posting to the main looper lets services and worker threads call this; the toast is
        // built later, on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The application context is used so the toast does not hold on to a caller that
                // may be gone by the time it runs.
                Toast.makeText(context.getApplicationContext(), text,
                        longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * A message dialog from a service or an activity. Outside an activity it needs the overlay
     * permission; without it (or when toastOnly) the message is a toast.
     */
    public static void showMessageDialog(final Context context, final String message, final boolean toastOnly) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // An activity can host a normal dialog. Any other context needs an overlay window
                // type, and so needs the overlay permission.
                boolean isActivity = context instanceof android.app.Activity;
                if (toastOnly || (!isActivity && isOverlayPermissionMissing())) {
                    Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_LONG).show();
                    return;
                }
                try {
                    AlertDialog dialog = new AlertDialog.Builder(context)
                            .setMessage(message)
                            .setPositiveButton(android.R.string.ok, null)
                            .create();
                    if (!isActivity && dialog.getWindow() != null) {
                        // From O on, apps use TYPE_APPLICATION_OVERLAY; earlier versions use
                        // TYPE_SYSTEM_ALERT.
                        dialog.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                                : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                    }
                    dialog.show();
                } catch (Exception e) {
                    // Any failure in building or showing the dialog falls back to the same long
                    // toast.
                    Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /** Tells that holeScore more points are needed for the server. */
    public static void showScoreShortageDialog(Context context, String serverName, int holeScore, boolean toastOnly) {
        // A null server name is passed as empty text so the format string still gets both of its
        // arguments; holeScore fills the second.
        String message = context.getString(R.string.score_shortage_message, serverName == null ? "" : serverName, holeScore);
        showMessageDialog(context, message, toastOnly);
    }

    /** An ad SDK event (AppContextHolder keeps it). */
    public static void reportEvent(EventType type, String source, String posId, long time, long code, java.util.Map<String, String> extras) {
        // The numeric result code is passed on as text.
        AppContextHolder.report(type, posId, source, time, String.valueOf(code), extras);
    }

    /** An event of one ad (click, url_redirected, click_failed): kept and sent as a tracking pixel. */
    @SuppressWarnings("unchecked")
    public static void reportAdEvent(String action, AdInfo ad, String posId, String from, java.util.Map extras) {
        AppContextHolder.reportAd(action, ad, posId, from, extras);
    }
}
