package jp.velberia.security.vpn.cloud.api;

import jp.velberia.security.vpn.cloud.model.UploadInfo;

import unnamed.GET;
import unnamed.PingObservable;

/**
 * Fetches upload settings for the speed test; takes no arguments.
 */
public interface VpnSpeedTestApi {


    @GET("/vpn/v1/speedtest/upload")
    PingObservable<UploadInfo> getUploadInfo();

}
