/*
 * Retrofit interface that lists the regions and fetches a VPNConfig for one region; the caller's
 * callbackCount value is sent as the quota path segment.
 */
package jp.velberia.security.vpn.cloud.api;

import jp.velberia.security.vpn.cloud.model.OvpnRegionList;
import jp.velberia.security.vpn.cloud.model.VPNConfig;

import retrofit2.http.GET;
import retrofit2.http.Path;
import io.reactivex.Observable;

public interface VpnRegionApi {

    @GET("/vpn/v3/region/all")
    Observable<OvpnRegionList> getRegionList();

    @GET("/vpn/v2/region/{region_id}/quota/{quota}")
    Observable<VPNConfig> getRegionConfig(@Path("region_id") String regionId, @Path("quota") Integer callbackCount);
}
