package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Engine event report (event, error, extra, message, network type). Sent reports are kept in
 * {@link #sent} (no report server is known).
 */
public class VpnEventReport {
    public static final List<VpnEventReport> sent = new CopyOnWriteArrayList<>();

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

    public void send() {
        sent.add(this);
    }
}
