// Stand-in for the OpenVPN for Android library's log entry (de.blinkt.openvpn.core.LogItem).
package de.blinkt.openvpn.core;

import android.content.Context;

public class LogItem {
    private final VpnStatus.LogLevel level;
    private final String message;

    public LogItem(VpnStatus.LogLevel level, String message) {
        this.level = level;
        this.message = message;
    }

    /**
     * Returns the text as stored; the library's LogItem can instead format it from a string
     * resource and its arguments.
     */
    public String getString(Context context) {
        return message;
    }

    public VpnStatus.LogLevel getLogLevel() {
        return level;
    }

    @Override
    public String toString() {
        return message;
    }
}
