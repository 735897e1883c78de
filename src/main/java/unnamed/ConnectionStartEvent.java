/*
 * Tracking event for the start of a connection. The constructor captures session, server, app and
 * scene values plus an app usage permission code. toBundle writes them as named parameters with a
 * fixed version, and start reports the event through the TrackingEvent base. A static counter
 * records how many were built.
 */
package unnamed;

import android.os.Bundle;

public class ConnectionStartEvent extends TrackingEvent {
    private static final String EVENT_NAME = "cmvpn_connection_start";
    public byte action;
    public byte source;
    /**
     * Every constructor call overwrites these defaults, so a null argument reaches the bundle as a
     * null string.
     */
    public String server = "";
    public String sessionId = "";
    public byte appUsagePerm = 0;
    public String app = "";
    public String serverIp = "";
    public String sessionConnId = "";
    public byte scene = 0;
    /**
     * Shared by all instances and incremented once per constructor call.
     */
    public static volatile int instanceCount = 0;

    public ConnectionStartEvent(byte action, byte source, String sessionId, String server, String serverIp, String sessionConnId, byte scene, String app) {
        this.action = action;
        this.source = source;
        this.sessionId = sessionId;
        this.sessionConnId = sessionConnId;
        this.server = server;
        this.serverIp = serverIp;
        instanceCount++;
        this.scene = scene;
        this.app = app;
        // Set to 1 when UsageStatsPermission reports recent usage access, else 2.
        this.appUsagePerm = !UsageStatsPermission.hasRecentUsageAccess() ? (byte) 2 : (byte) 1;
    }

    public static boolean isStartAction(byte b) {
        // True only for action codes 1, 9, 11 and 17; for example, 2 returns false.
        return b == 1 || b == 11 || b == 17 || b == 9;
    }

    @Override
    public String getEventName() {
        return EVENT_NAME;
    }

    @Override
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("session_id", this.sessionId);
        bundle.putString("session_conn_id", this.sessionConnId);
        bundle.putByte("action", this.action);
        bundle.putByte("source", this.source);
        bundle.putString("server", this.server);
        bundle.putString("server_ip", this.serverIp);
        bundle.putByte("scene", this.scene);
        bundle.putString("app", this.app);
        bundle.putByte("app_usage_perm", this.appUsagePerm);
        // The version key is always 1 and is written after all fields.
        bundle.putInt("ver", 1);
        return bundle;
    }

    public void start() {
        super.report(0);
    }
}
