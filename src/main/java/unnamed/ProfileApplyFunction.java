package unnamed;

import java.util.UUID;

import io.reactivex.functions.Function;

import jp.velberia.security.vpn.cloud.model.VPNConfig;
import jp.velberia.security.vpn.vpnservice.VpnApiWrapper;
import jp.velberia.security.vpn.vpnservice.service.ConnectionInfoManager;
import jp.velberia.security.vpn.vpnservice.service.ConnectionService;

/**
 * Last step: builds the engine profile from the config text, keeps it (RecentItemCache, the
 * session), sets the credentials (config id and pwd) and starts the VPN with it. The session is
 * then "connecting"; the engine's states arrive through the listeners.
 */
public class ProfileApplyFunction implements Function<VpnSession, VpnSession> {
    private final ConnectionService service;

    public ProfileApplyFunction(ConnectionService service) {
        this.service = service;
    }

    @Override
    public VpnSession apply(VpnSession session) {
        VPNConfig config = session.config;
        if (!ConfigFetchFunction.isCurrent(service, session) || config == null) {
            return session;
        }
        String server = session.extraInfo;
        VpnApiWrapper api = VpnApiWrapper.getInstance();
        ProfileInfo profile = api.createProfile(config.ovpn, session.regionId, UUID.randomUUID(), 0, 0, false, null, false);
        if (profile == null) {
            VpnSession.reportEvent(session, 1, 706, "bad profile");
            return session;
        }
        profile.server = server;
        profile.address = server;
        profile.serverId = session.regionId;
        profile.regionName = config.region != null ? config.region : session.regionId;
        ServerNode node = RegionManager.INSTANCE.getRegionById(session.regionId);
        if (node != null) {
            profile.countryCode = node.tag;
        }
        RecentItemCache.addRecent(profile);
        session.profile = profile;
        service.applyServerConfig(profile);
        api.applyTemporaryProfile(profile);
        api.setUserPassIfNeeded(profile, config.id, config.pwd);
        ConnectionInfoManager.getInstance().markConnecting();
        session.connecting = true;
        api.startVpn(profile.getKey());
        return session;
    }
}
