// Stand-in for the OpenVPN for Android library's status hub (de.blinkt.openvpn.core.VpnStatus):
// listener lists for states, logs and byte counts, the last state, and the log cache. The
// stand-in engine (VPNLaunchHelper, OpenVPNService) drives it.
package de.blinkt.openvpn.core;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.VpnLevel;

public class VpnStatus {
    public enum LogLevel { INFO, ERROR, WARNING, VERBOSE, DEBUG }

    public interface StateListener {
        void updateState(String state, String logmessage, int localizedResId, VpnLevel level);
    }

    public interface ByteCountListener {
        void updateByteCount(long in, long out, long diffIn, long diffOut);
    }

    public interface LogListener {
        void newLog(LogItem logItem);
    }

    private static final List<StateListener> stateListeners = new CopyOnWriteArrayList<>();
    private static final List<ByteCountListener> byteCountListeners = new CopyOnWriteArrayList<>();
    private static final List<LogListener> logListeners = new CopyOnWriteArrayList<>();
    private static final List<LogItem> logBuffer = new ArrayList<>();
    private static String lastState = "NOPROCESS";
    private static String lastMessage = "";
    private static VpnLevel lastLevel = VpnLevel.LEVEL_NOTCONNECTED;
    private static long totalIn;
    private static long totalOut;
    public static File logCacheDir;

    /**
     * Only stores the directory; the library also starts reading and writing its log file there.
     */
    public static void initLogCache(File cacheDir) {
        logCacheDir = cacheDir;
    }

    /**
     * Only empties the buffer; the library also logs its startup information again and trims its
     * log file.
     */
    public static synchronized void clearLog() {
        logBuffer.clear();
    }

    public static void logError(String msg) {
        newLogItem(new LogItem(LogLevel.ERROR, msg));
    }

    public static void logInfo(String msg) {
        newLogItem(new LogItem(LogLevel.INFO, msg));
    }

    public static void newLogItem(LogItem item) {
        synchronized (VpnStatus.class) {
            // The buffer grows without limit; the library drops the oldest entries past a fixed
            // maximum.
            logBuffer.add(item);
        }
        for (LogListener l : logListeners) {
            l.newLog(item);
        }
    }

    public static synchronized List<LogItem> getLog() {
        return new ArrayList<>(logBuffer);
    }

    public static boolean isVPNActive() {
        return lastLevel != VpnLevel.LEVEL_AUTH_FAILED && lastLevel != VpnLevel.LEVEL_NOTCONNECTED;
    }

    public static String getLastState() {
        return lastState;
    }

    public static void updateStateString(String state, String msg, int resId, VpnLevel level) {
        lastState = state;
        lastMessage = msg;
        lastLevel = level;
        for (StateListener l : stateListeners) {
            l.updateState(state, msg, resId, level);
        }
    }

    /** Totals since the engine started; the diffs are computed from the previous call. */
    public static void updateByteCount(long in, long out) {
        long diffIn = in - totalIn;
        long diffOut = out - totalOut;
        totalIn = in;
        totalOut = out;
        for (ByteCountListener l : byteCountListeners) {
            l.updateByteCount(in, out, diffIn, diffOut);
        }
        OpenVPNTrafficProvider.INSTANCE.getTraffic().post(in, out);
    }

    /** A fresh engine process: no listeners, no log, not connected. */
    public static synchronized void reset() {
        stateListeners.clear();
        byteCountListeners.clear();
        logListeners.clear();
        logBuffer.clear();
        lastState = "NOPROCESS";
        lastMessage = "";
        lastLevel = VpnLevel.LEVEL_NOTCONNECTED;
        resetByteCount();
    }

    static void resetByteCount() {
        totalIn = 0;
        totalOut = 0;
    }

    public static void addStateListener(StateListener l) {
        if (!stateListeners.contains(l)) {
            stateListeners.add(l);
            l.updateState(lastState, lastMessage, 0, lastLevel);
        }
    }

    public static void removeStateListener(StateListener l) {
        stateListeners.remove(l);
    }

    /**
     * A new listener hears nothing until the next count; the library calls it at once with the
     * latest totals.
     */
    public static void addByteCountListener(ByteCountListener l) {
        if (!byteCountListeners.contains(l)) {
            byteCountListeners.add(l);
        }
    }

    public static void removeByteCountListener(ByteCountListener l) {
        byteCountListeners.remove(l);
    }

    public static void addLogListener(LogListener l) {
        if (!logListeners.contains(l)) {
            logListeners.add(l);
        }
    }

    public static void removeLogListener(LogListener l) {
        logListeners.remove(l);
    }
}
