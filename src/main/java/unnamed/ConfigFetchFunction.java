package unnamed;

import io.reactivex.functions.Function;

import jp.velberia.security.vpn.cloud.model.VPNConfig;
import jp.velberia.security.vpn.vpnservice.VpnApiWrapper;
import jp.velberia.security.vpn.vpnservice.service.ConnectionService;

/**
 * First step of the connect pipeline (IO thread): fetches the region's config for the session's
 * region and score from the cloud API. A failure is classified by the service (error code into the
 * session's log, where the failure report finds it) and ends the pipeline with the error.
 */
public class ConfigFetchFunction implements Function<VpnSession, VpnSession> {
    private final ConnectionService service;

    public ConfigFetchFunction(ConnectionService service) {
        this.service = service;
    }

    @Override
    public VpnSession apply(VpnSession session) throws Exception {
        if (!isCurrent(service, session)) {
            return session;
        }
        try {
            VPNConfig config = VpnApiWrapper.getInstance().getRegionConfig(session.regionId, session.mode);
            session.config = config;
            if (config == null) {
                VpnSession.reportEvent(session, 1, 704, "no config");
            }
            return session;
        } catch (Exception e) {
            ConnectionService.ErrorInfo info = ConnectionService.buildErrorInfo(service, e);
            VpnSession.reportEvent(session, 1, info.errorCode, info.errorDetail);
            throw e;
        }
    }

    /** The session is still the one the service works on (not replaced or reset since). */
    static boolean isCurrent(ConnectionService service, VpnSession session) {
        return session != null && session.sessionId != null && session.sessionId.equals(service.lastSessionKey);
    }
}
