package unnamed;

import jp.velberia.security.vpn.vpnservice.service.ConnectionInfoManager;

/**
 * Posted once per connection when replay-window warnings come too fast: reports their count and
 * the time since the connect (kind 50, code 592).
 */
public class DelayedReport implements Runnable {
    private final ConnectionInfoManager manager;
    private final short count;
    private final short duration;

    public DelayedReport(ConnectionInfoManager manager, short count, short duration) {
        this.manager = manager;
        this.count = count;
        this.duration = duration;
    }

    @Override
    public void run() {
        VpnSession session = manager.getLastConnectionSession();
        String regionId = session != null ? session.regionId : "";
        String sessionId = session != null ? session.sessionId : "";
        new ConnectReport((byte) 50, 592, duration, regionId, String.valueOf(count), (byte) 0, sessionId).sendNow();
    }
}
