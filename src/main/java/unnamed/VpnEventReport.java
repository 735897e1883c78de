/*
 * Carries one engine event in fields that cannot change. toBundle writes them under fixed keys,
 * getActionName names the analytics action, and send hands the report to BaseReport's report.
 */
package unnamed;

import android.os.Bundle;

/**
 * Engine event report (event, error, extra, message, network type). send() sends it to the app's
 * analytics ("cmvpn_vpn_event").
 */
public class VpnEventReport extends BaseReport {
    /**
     * Every field is final and set only in the constructor, so a report's contents stay the same
     * between building it and sending it.
     */
    public final byte event;
    public final int error;
    public final int extra;
    public final String errorMsg;
    public final String info;
    public final byte netType;
    public final String detail;

    public VpnEventReport(byte event, int error, int extra, String errorMsg, String info, byte netType, String detail) {
        this.event = event;
        this.error = error;
        this.extra = extra;
        this.errorMsg = errorMsg;
        this.info = info;
        this.netType = netType;
        this.detail = detail;
    }

    @Override
    public String getActionName() {
        return "cmvpn_vpn_event";
    }

    /**
     * event and net_type are stored with putByte, so anyone reading the Bundle must use getByte
     * for them; null strings are stored as they are.
     */
    @Override
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putByte("event", event);
        bundle.putInt("error", error);
        bundle.putInt("extra", extra);
        bundle.putString("error_msg", errorMsg);
        bundle.putString("info", info);
        bundle.putByte("net_type", netType);
        bundle.putString("detail", detail);
        return bundle;
    }

    public void send() {
        report(1);
    }
}
