package unnamed;

import android.util.Log;

/**
 * The app's logger. Most call sites pass nothing (their message was built into a local just
 * before); those calls mark the spot with the caller's class and method. Messages go to logcat
 * only while debugging is enabled.
 */
public final class AppLogger {
    public static final String TAG = "SecurityVpn";
    /** Set from the application's debuggable flag at start. */
    public static volatile boolean debugEnabled = false;
    /** The last message given to {@link #log(Object...)}, for {@link #logLast()}. */
    public static volatile String lastMessage = "";

    private AppLogger() {
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static boolean isEnabled() {
        return debugEnabled;
    }

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static void log(Object... message) {
        String text = format(message);
        if (message.length > 0) {
            lastMessage = text;
        }
        write(Log.DEBUG, text);
    }

    public static void logLast() {
        write(Log.DEBUG, lastMessage);
    }

    public static void debug(Object... message) {
        write(Log.DEBUG, format(message));
    }

    public static void logDebug(Object... message) {
        write(Log.DEBUG, format(message));
    }

    public static void trace(Object... message) {
        write(Log.VERBOSE, format(message));
    }

    public static void info(Object... message) {
        write(Log.INFO, format(message));
    }

    public static void logInfo(Object... message) {
        write(Log.INFO, format(message));
    }

    public static void logEvent(Object... message) {
        write(Log.INFO, format(message));
    }

    public static void logMessage(Object... message) {
        write(Log.INFO, format(message));
    }

    public static void warn(Object... message) {
        write(Log.WARN, format(message));
    }

    public static void e(Object... message) {
        write(Log.ERROR, format(message));
    }

    public static void error(Object... message) {
        write(Log.ERROR, format(message));
    }

    public static void logError(Object... message) {
        write(Log.ERROR, format(message));
    }

    public static void logFailure(Object... message) {
        write(Log.ERROR, format(message));
    }

    public static void logException(Object... message) {
        write(Log.ERROR, format(message));
    }

    /** A value that must not be null was null: logged with the caller's place. */
    public static void reportNull(Object... message) {
        write(Log.ERROR, "unexpected null " + format(message));
    }

    private static String format(Object... message) {
        if (message == null || message.length == 0) {
            return callerPlace();
        }
        StringBuilder sb = new StringBuilder();
        for (Object part : message) {
            if (part instanceof Throwable) {
                sb.append(Log.getStackTraceString((Throwable) part));
            } else {
                sb.append(part);
            }
        }
        return sb.toString();
    }

    private static String callerPlace() {
        if (!debugEnabled) {
            return "";
        }
        StackTraceElement[] stack = new Throwable().getStackTrace();
        for (StackTraceElement element : stack) {
            if (!element.getClassName().equals(AppLogger.class.getName())) {
                return element.getClassName() + "." + element.getMethodName() + ":" + element.getLineNumber();
            }
        }
        return "";
    }

    private static void write(int priority, String text) {
        if (debugEnabled) {
            Log.println(priority, TAG, text == null ? "null" : text);
        }
    }
}
