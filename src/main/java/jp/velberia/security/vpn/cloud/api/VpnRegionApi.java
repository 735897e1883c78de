package jp.velberia.security.vpn.cloud.api;

import jp.velberia.security.vpn.cloud.model.OvpnRegionList;
import jp.velberia.security.vpn.cloud.model.VPNConfig;

import unnamed.GET;
import unnamed.Path;
import unnamed.PingObservable;

public interface VpnRegionApi {

    @GET("/vpn/v3/region/all")
    PingObservable<OvpnRegionList> getRegionList();

    /**
     * callbackCount is sent as the quota path segment.
     */
    @GET("/vpn/v2/region/{region_id}/quota/{quota}")
    PingObservable<VPNConfig> getRegionConfig(@Path("region_id") String regionId, @Path("quota") Integer callbackCount);
}
