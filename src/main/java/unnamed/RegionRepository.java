package unnamed;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import jp.velberia.security.vpn.cloud.api.VpnRegionApi;
import jp.velberia.security.vpn.cloud.model.OvpnRegionList;
import jp.velberia.security.vpn.cloud.model.VPNConfig;

/**
 * The cloud API's regions: the region list, and a region's VPN config (OpenVPN text, password,
 * server address), which the server refuses when the user's quota is below the asked quota.
 */
public class RegionRepository {
    private static RegionRepository instance;

    public static synchronized RegionRepository getInstance() {
        if (instance == null) {
            instance = new RegionRepository();
        }
        return instance;
    }

    /** The region list; countTime (the caller's attempt count) is not sent. */
    public Observable<OvpnRegionList> fetchRegions(int countTime) {
        return CloudApi.getInstance().withToken(VpnRegionApi.class, null,
                new Function<VpnRegionApi, Observable<OvpnRegionList>>() {
                    @Override
                    public Observable<OvpnRegionList> apply(VpnRegionApi api) {
                        return api.getRegionList();
                    }
                });
    }

    /** The config of region regionId, asking for quota (sent as the quota path segment). */
    public Observable<VPNConfig> fetchRegionConfig(final String regionId, final int quota) {
        return CloudApi.getInstance().withToken(VpnRegionApi.class, null,
                new Function<VpnRegionApi, Observable<VPNConfig>>() {
                    @Override
                    public Observable<VPNConfig> apply(VpnRegionApi api) {
                        return api.getRegionConfig(regionId, quota);
                    }
                });
    }
}
