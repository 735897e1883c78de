/*
 * Retrofit interface with one GET that returns the UploadInfo for a speed test.
 */
package jp.velberia.security.vpn.cloud.api;

import jp.velberia.security.vpn.cloud.model.UploadInfo;

import retrofit2.http.GET;
import io.reactivex.Observable;

public interface VpnSpeedTestApi {


    @GET("/vpn/v1/speedtest/upload")
    Observable<UploadInfo> getUploadInfo();

}
