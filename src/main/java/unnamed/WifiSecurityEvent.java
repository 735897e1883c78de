/*
 * A report event for a Wi-Fi security check. It holds the check's results and writes them into a
 * Bundle under fixed keys when sent.
 */
package unnamed;

import android.os.Bundle;

public class WifiSecurityEvent extends ReportEvent {
    public final byte action;
    public final boolean isVpn;
    public final int inspectTime;
    public final int ping;
    public final byte network;
    public final int downSpeed;
    /**
     * The only non-final field; the constructor sets it to 1, and it is written under "ver".
     */
    public short version;
    public final int upSpeed;
    public final short deviceNum;

    public WifiSecurityEvent(byte action, boolean isVpn, byte network, int inspectTime, short deviceNum, int downSpeed, int upSpeed, int ping) {
        super();
        this.version = 1;
        this.action = action;
        this.isVpn = isVpn;
        this.network = network;
        this.inspectTime = inspectTime;
        this.deviceNum = deviceNum;
        this.downSpeed = downSpeed;
        this.upSpeed = upSpeed;
        this.ping = ping;
    }

    @Override
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putByte("action", this.action);
        // isVpn is stored as byte 1 or 0 rather than as a boolean.
        bundle.putByte("is_vpn", this.isVpn ? (byte) 1 : (byte) 0);
        bundle.putByte("network", this.network);
        bundle.putInt("inspect_time", this.inspectTime);
        bundle.putShort("device_num", this.deviceNum);
        bundle.putInt("down_speed", this.downSpeed);
        bundle.putInt("up_speed", this.upSpeed);
        bundle.putInt("ping", this.ping);
        bundle.putShort("ver", this.version);
        return bundle;
    }

    public void markWifi() {
        // Sends through the base class with the fixed argument 1.
        super.send(1);
    }

    @Override
    public String getEventName() {
        return "cmvpn_wifi_security";
    }
}
