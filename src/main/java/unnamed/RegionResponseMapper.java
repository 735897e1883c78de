package unnamed;

import io.reactivex.functions.Function;

import jp.velberia.security.vpn.cloud.model.OvpnRegionList;
import jp.velberia.security.vpn.cloud.model.SimpleUserInfo;
import jp.velberia.security.vpn.cloud.model.UserInfo;
import jp.velberia.security.vpn.vpnservice.OpenVpnApi;

/**
 * Maps the fresh region list of OpenVpnApi.fetchRegion to what its callback gets: the list is
 * stored for the region picker, and the answer is the user's quota and time as saved.
 */
public class RegionResponseMapper implements Function<OvpnRegionList, SimpleUserInfo> {
    private final OpenVpnApi api;

    public RegionResponseMapper(OpenVpnApi api) {
        this.api = api;
    }

    @Override
    public SimpleUserInfo apply(OvpnRegionList list) {
        RegionManager.INSTANCE.updateRegions(list, true);
        SimpleUserInfo info = new SimpleUserInfo();
        UserInfo user = VpnPrefs.getInstance().getUserInfo();
        if (user != null) {
            info.trialQuota = user.trialQuota;
            info.gainedQuota = user.gainedQuota;
            info.trialTime = user.trialTime;
            info.gainedTime = user.gainedTime;
        }
        return info;
    }
}
