package jp.velberia.security.vpn.vpnservice;

import jp.velberia.security.vpn.vpnservice.service.ConnectionInfoManager;

/** What the tests read of the connection manager's counters. */
final class ConnectionInfoManagerAccess {
    private ConnectionInfoManagerAccess() {
    }

    static long downBytes() {
        return ConnectionInfoManager.getInstance().getByteCounts()[0];
    }
}
