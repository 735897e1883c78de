/*
 * Holds one connect report's fields as final values and flattens them into a Bundle under fixed
 * keys for the inherited report(1). send() and sendNow() take the same path.
 */
package unnamed;

import android.os.Bundle;

/**
 * Report of a connect attempt's outcome or event: kind (1 connected, 2 failed, 3 no network,
 * 8 canceled, 50 event), code, time, region and optional message, scene and session. sendNow()
 * sends it to the app's analytics ("cmvpn_connect").
 */
public class ConnectReport extends BaseReport {
    public final byte kind;
    public final int code;
    public final int time;
    public final String regionId;
    public final String message;
    public final byte scene;
    public final String sessionId;

    /**
     * This is the short form for outcome reports. Message and session become empty strings and
     * scene becomes 0, so those three keys never carry a null.
     */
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

    @Override
    public String getActionName() {
        return "cmvpn_connect";
    }

    @Override
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        // Kind and scene are stored as bytes, so a reader of the bundle must fetch them with
        // getByte, not getInt.
        bundle.putByte("kind", kind);
        bundle.putInt("code", code);
        bundle.putInt("time", time);
        bundle.putString("region", regionId);
        bundle.putString("message", message);
        bundle.putByte("scene", scene);
        bundle.putString("session", sessionId);
        return bundle;
    }

    public void sendNow() {
        report(1);
    }

    /**
     * Same as sendNow(): both end in report(1).
     */
    public void send() {
        sendNow();
    }

    @Override
    public String toString() {
        // Leaves out time, scene and session.
        return "ConnectReport{" + kind + ", " + code + ", " + regionId + ", " + message + "}";
    }
}
