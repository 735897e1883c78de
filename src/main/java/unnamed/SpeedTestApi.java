/*
 * Provides one shared SpeedTestApi whose getUploadInfo hands CloudApi.withToken the
 * VpnSpeedTestApi service class, the region and a function, which calls getUploadInfo on the
 * service instance it receives.
 */
package unnamed;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import jp.velberia.security.vpn.cloud.api.VpnSpeedTestApi;
import jp.velberia.security.vpn.cloud.model.UploadInfo;

/**
 * The cloud API's speed-test settings: the upload URLs for a region (sent as X-Region).
 */
public class SpeedTestApi {
    private static SpeedTestApi instance;

    /**
     * Synchronized, so threads that call it together on first use still create and share a single
     * instance.
     */
    public static synchronized SpeedTestApi getInstance() {
        if (instance == null) {
            instance = new SpeedTestApi();
        }
        return instance;
    }

    public Observable<UploadInfo> getUploadInfo(String region) {
        return CloudApi.getInstance().withToken(VpnSpeedTestApi.class, region,
                new Function<VpnSpeedTestApi, Observable<UploadInfo>>() {
                    @Override
                    public Observable<UploadInfo> apply(VpnSpeedTestApi api) {
                        return api.getUploadInfo();
                    }
                });
    }
}
