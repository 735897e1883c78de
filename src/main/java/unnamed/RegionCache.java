package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.schedulers.Schedulers;

import jp.velberia.security.vpn.cloud.model.VPNConfig;

/**
 * Region configs fetched ahead of a connect (IConnectionService.connect → cacheRegion), keyed by
 * region id. getConfig hands a cached config out once, while it is still valid (1 h).
 */
public final class RegionCache {
    public static final RegionCache instance = new RegionCache();

    private final Map<String, VPNConfig> configs = new ConcurrentHashMap<>();

    private RegionCache() {
    }

    public void cacheRegion(final String regionId, final int quota) {
        if (regionId == null) {
            return;
        }
        RegionRepository.getInstance().fetchRegionConfig(regionId, quota)
                .subscribeOn(Schedulers.io())
                .subscribe(config -> configs.put(regionId, config), error -> configs.remove(regionId));
    }

    public VPNConfig getConfig(String regionId) {
        if (regionId == null) {
            return null;
        }
        VPNConfig config = configs.remove(regionId);
        return config != null && config.isValid() ? config : null;
    }
}
