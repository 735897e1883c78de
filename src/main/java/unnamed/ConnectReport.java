package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Report of a connect attempt's outcome or event: kind (1 connected, 2 failed, 3 no network,
 * 8 canceled, 50 event), code, time, region and optional message, scene and session. Sent
 * reports are kept in {@link #sent} (no report server is known).
 */
public class ConnectReport {
    public static final List<ConnectReport> sent = new CopyOnWriteArrayList<>();

    public final byte kind;
    public final int code;
    public final int time;
    public final String regionId;
    public final String message;
    public final byte scene;
    public final String sessionId;

    public ConnectReport(byte kind, int code, int time, String regionId) {
        this(kind, code, time, regionId, "", (byte) 0, "");
    }

    public ConnectReport(byte kind, int code, int time, String regionId, String message, byte scene, String sessionId) {
        this.kind = kind;
        this.code = code;
        this.time = time;
        this.regionId = regionId;
        this.message = message;
        this.scene = scene;
        this.sessionId = sessionId;
    }

    public void sendNow() {
        sent.add(this);
    }

    public void send() {
        sendNow();
    }

    @Override
    public String toString() {
        return "ConnectReport{" + kind + ", " + code + ", " + regionId + ", " + message + "}";
    }
}
