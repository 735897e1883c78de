/*
 * Carries the numbers of one finished connection as final fields, plus a host that is set
 * afterwards. It flattens them into a Bundle for the inherited report(1). getNetType() gives a
 * coarse network code that fits the netType field, and getReason() exposes the reason through
 * DisconnectItem.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

/**
 * Report of one finished connection: server online (1) or not (2), region, network type, bytes
 * up and down, duration in ms, disconnect reason and detail. submit() sends it to the app's
 * analytics ("cmvpn_disconnect").
 */
public class DisconnectLog extends BaseReport implements DisconnectItem {
    public final byte online;
    public final String countryCode;
    public final String connName;
    public final byte netType;
    /**
     * Byte counts and duration are ints, so each is capped at Integer.MAX_VALUE (about 2.1 billion
     * bytes or ms). A long total must be narrowed before it is passed in.
     */
    public final int upBytes;
    public final int downBytes;
    public final int duration;
    public final byte reason;
    public final short detail;
    /**
     * The constructor does not set this field. It stays null, and goes into the bundle as null,
     * unless it is assigned before submit().
     */
    public String host;

    public DisconnectLog(byte online, String countryCode, String connName, byte netType, int upBytes, int downBytes,
                         int duration, byte reason, short detail) {
        this.online = online;
        this.countryCode = countryCode;
        this.connName = connName;
        this.netType = netType;
        this.upBytes = upBytes;
        this.downBytes = downBytes;
        this.duration = duration;
        this.reason = reason;
        this.detail = detail;
    }

    @Override
    public byte getReason() {
        return reason;
    }

    /** 0 none, 1 Wi-Fi, 2 mobile, 3 other. */
    public static byte getNetType(Context context) {
        // Any exception, such as a SecurityException from a missing network-state permission,
        // reads as no network (0) instead of propagating.
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
            if (info == null || !info.isConnected()) {
                return 0;
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return 1;
            }
            // Example: an Ethernet or VPN active network gives 3, and any mobile network gives 2
            // whatever its generation, unlike DeviceClassifier's finer codes.
            return info.getType() == ConnectivityManager.TYPE_MOBILE ? (byte) 2 : (byte) 3;
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public String getActionName() {
        return "cmvpn_disconnect";
    }

    @Override
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putByte("online", online);
        bundle.putString("country", countryCode);
        bundle.putString("conn_name", connName);
        bundle.putByte("net_type", netType);
        bundle.putInt("up", upBytes);
        bundle.putInt("down", downBytes);
        bundle.putInt("duration", duration);
        bundle.putByte("reason", reason);
        // Detail is stored as a short, so it must be read back with getShort.
        bundle.putShort("detail", detail);
        bundle.putString("host", host);
        return bundle;
    }

    public void submit() {
        report(1);
    }
}
