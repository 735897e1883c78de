package unnamed;

import io.reactivex.functions.Function;

import jp.velberia.security.vpn.vpnservice.service.ConnectionService;

/**
 * Runs beside the connect pipeline: a connect needs a network. Without one it fails with a
 * ConnectivityException (reported as 61).
 */
public class ConnectivityTestFunction implements Function<VpnSession, VpnSession> {
    private final ConnectionService service;

    public ConnectivityTestFunction(ConnectionService service) {
        this.service = service;
    }

    @Override
    public VpnSession apply(VpnSession session) {
        if (!NetworkUtils.isNetworkConnected(ConnectionService.getAppContext(service))) {
            session.noNetCheck = true;
            throw new ConnectivityException("no network");
        }
        return session;
    }
}
