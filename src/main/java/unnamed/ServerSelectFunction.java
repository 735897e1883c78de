/*
 * Rx mapping step of the connect chain. For a session still current on the service, it takes the
 * server address from the fetched VPNConfig, reports and clears the config when no address is
 * found, and otherwise stores the chosen address on the session and in ConnectionInfoManager.
 */
package unnamed;

import android.text.TextUtils;

import io.reactivex.functions.Function;

import jp.velberia.security.vpn.cloud.model.VPNConfig;
import jp.velberia.security.vpn.vpnservice.service.ConnectionInfoManager;
import jp.velberia.security.vpn.vpnservice.service.ConnectionService;

/**
 * Second step: picks the server of the fetched config, its ip, or else the first "remote" host of
 * the OpenVPN text, and records it on the session.
 */
public class ServerSelectFunction implements Function<VpnSession, VpnSession> {
    private final ConnectionService service;

    public ServerSelectFunction(ConnectionService service) {
        this.service = service;
    }

    @Override
    public VpnSession apply(VpnSession session) {
        VPNConfig config = session.config;
        // Stale sessions and sessions without a config pass through unchanged.
        if (!ConfigFetchFunction.isCurrent(service, session) || config == null) {
            return session;
        }
        String server = config.remoteIp;
        if (TextUtils.isEmpty(server)) {
            server = remoteHost(config.ovpn);
        }
        if (TextUtils.isEmpty(server)) {
            VpnSession.reportEvent(session, 1, 705, "no server");
            // Clearing the config is how this failure is passed down the chain instead of
            // throwing.
            session.config = null;
            return session;
        }
        session.extraInfo = server;
        ConnectionInfoManager.getInstance().setServerIp(server);
        return session;
    }

    static String remoteHost(String ovpn) {
        if (ovpn == null) {
            return null;
        }
        // Example: the line "  remote hostA 1194 udp" is trimmed and split into [remote, hostA,
        // 1194, udp], giving hostA. Only the first usable remote line counts, a bare "remote" with
        // no host is skipped, and trim also drops a trailing \r.
        for (String line : ovpn.split("\n")) {
            String[] args = line.trim().split("\\s+");
            if (args.length > 1 && "remote".equals(args[0])) {
                return args[1];
            }
        }
        return null;
    }
}
