package unnamed;

import android.graphics.Bitmap;

import java.util.UUID;

/**
 * One connect attempt, from the connect command until the next one replaces it
 * (ConnectionInfoManager.setCurrentSession). It carries the request (region, source, score), the
 * config, server and profile the connect pipeline found, the report of the connected period
 * (ConnectionStats) and a text log of its events that failure reports quote: "#S:code" for a state,
 * "#E:code[:text]" for an error code, "#M:text" for a management line, "#L:code:text" for an
 * error log line. Fields are filled by ConnectionService and ConnectionInfoManager.
 */
public class VpnSession {
    public String sessionId = UUID.randomUUID().toString();
    public volatile String deviceName;
    public Object lock;
    public volatile String regionId;
    /** Protocol asked for (playType). */
    public volatile int sessionStatus;
    /** Server type of the region. */
    public volatile int type;
    /** Connect reason. */
    public volatile int protocolType;
    /** Connect source (1 UI, 11 notification, 14/15 easy connect, 16 reconnect ...). */
    public volatile byte state;
    /** Score (quota) the region costs. */
    public volatile int mode;
    public volatile byte scene;
    public volatile String extra;
    public volatile boolean finished;
    public volatile boolean autoChooseServer;
    public volatile long timeoutMillis;
    /** Last state code ConnectionInfoManager committed for it; -2 before the first. */
    public volatile int lastState = -2;
    /** State code forced by a failure (510 = tun / engine error). */
    public volatile int reportState;

    public volatile jp.velberia.security.vpn.cloud.model.VPNConfig config;
    public volatile ProfileInfo profile;
    public volatile boolean connecting;
    public volatile boolean reconnecting;
    public volatile int reconnectType;
    public volatile String extraInfo;
    public volatile String vipSessionId;

    public volatile boolean flagP;
    public volatile boolean flagT;
    public volatile boolean flagD;
    public volatile int flagV;
    public volatile Bitmap flagImage;
    public volatile boolean flagImage2;
    public volatile boolean userCanceled;
    public volatile int cancelVia;
    public volatile boolean permissionRevoked;
    public volatile int eventCount;
    public volatile boolean sampled;
    public volatile boolean isLegacy;
    public volatile boolean sessionEnded;
    public volatile boolean noReport;
    public volatile boolean noNetCheck;
    public volatile boolean trusted;
    public volatile String netInfo;
    public volatile String errorMessage;

    public volatile long startTime;
    public volatile long endTime;
    public volatile long lastEventTimeMillis;
    public volatile long connectedTimeMillis;
    public volatile long elapsedMillis;
    public volatile int maxAttempts;
    public volatile long windowMillis;

    private volatile boolean reported;
    private ConnectionStats report;
    private final StringBuilder log = new StringBuilder();

    /** Appends one event to the session's log; a null session is ignored. */
    public static void reportEvent(VpnSession session, int type, int code, String msg) {
        reportEvent(session, type, code, msg, 0);
    }

    public static void reportEvent(VpnSession session, int type, int code, String msg, long time) {
        if (session == null) {
            return;
        }
        String text = msg == null ? "" : msg;
        synchronized (session.log) {
            switch (type) {
                case 0:
                    session.log.append("#S:").append(code);
                    if (time > 0) {
                        session.log.append(':').append(time);
                    }
                    break;
                case 1:
                    session.log.append("#E:").append(code);
                    if (!text.isEmpty()) {
                        session.log.append(':').append(text.replace("#", " "));
                    }
                    session.errorMessage = String.valueOf(code);
                    break;
                case 2:
                    session.log.append("#M:").append(text.replace("#", " "));
                    break;
                default:
                    session.log.append("#L:").append(code).append(':').append(text.replace("#", " "));
                    break;
            }
        }
    }

    public String getLogText() {
        synchronized (log) {
            return log.toString();
        }
    }

    public String getSessionId() {
        return sessionId;
    }

    public ProfileInfo getProfile() {
        return profile;
    }

    public ConnectionStats getReport() {
        return report;
    }

    /** The record of the connected period, named after the session and its profile. */
    public void buildReport() {
        ConnectionStats stats = new ConnectionStats();
        stats.host = sessionId;
        stats.regionId = regionId;
        stats.vipSessionId = vipSessionId;
        stats.connectionId = profile != null ? profile.getKey() : null;
        stats.sessionKey = sessionId;
        report = stats;
    }

    public void setStartTime(long time) {
        if (report != null) {
            report.connectStartTime = time;
        }
    }

    public void markConnected() {
        flagP = true;
    }

    public boolean wasConnected() {
        return flagP;
    }

    public boolean hadReportError() {
        return reported;
    }

    public void markReportError() {
        reported = true;
    }

    public void markUserCanceled() {
        userCanceled = true;
    }

    public void setState(int state) {
        reportState = state;
    }

    /** Closes the session's open period (end of the attempt or of the network). */
    public void reportEnd() {
        endTime = System.currentTimeMillis();
    }

    /** Easy-connect attempt failed: the floating progress shows the failure. */
    public void reportError() {
        ConnectOverlayController.getInstance().postConnectionState(61);
    }

    /**
     * Sends the session's outcome: kind 1 connected, 2 failed, 8 canceled (code = how).
     */
    public void reportNetwork(byte kind, int code) {
        reportNetworkWithMessage(kind, code, "");
    }

    public void reportNetworkWithMessage(byte kind, int code, String message) {
        new ConnectReport(kind, code, (int) (System.currentTimeMillis() - startTime), regionId, message, scene, sessionId).sendNow();
    }

    /**
     * True while the replay-window events of this connection come faster than the remote limits
     * allow: at least maxAttempts of them within windowMillis of the connect.
     */
    public boolean checkRateLimit() {
        elapsedMillis = System.currentTimeMillis() - connectedTimeMillis;
        return eventCount >= Math.max(1, maxAttempts) && elapsedMillis <= windowMillis;
    }

    @Override
    public String toString() {
        return "VpnSession{" + sessionId + ", region=" + regionId + ", source=" + state + ", lastState=" + lastState + "}";
    }
}
