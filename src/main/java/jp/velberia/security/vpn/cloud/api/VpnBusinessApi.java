/*
 * Retrofit interface for the reward endpoints. The sign-in, invitation, gift and ad calls each
 * return a GainInfo, and getMissions returns the MissionList for a date placed in the path. Each
 * call is a cold RxJava Observable, so no request is sent until it is subscribed.
 */
package jp.velberia.security.vpn.cloud.api;

import jp.velberia.security.vpn.cloud.model.GainInfo;
import jp.velberia.security.vpn.cloud.model.MissionList;
import jp.velberia.security.vpn.cloud.model.MissionRequest;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Path;
import io.reactivex.Observable;
import retrofit2.http.POST;

public interface VpnBusinessApi {

    @POST("/vpn/v2/mission/signin")
    Observable<GainInfo> checkin(@Body MissionRequest missionRequest);

    @POST("/vpn/v1/mission/invitation/{invited_code}")
    Observable<GainInfo> registration(@Body MissionRequest missionRequest, @Path("invited_code") String invitedCode);

    @GET("/vpn/v1/mission/{req_date}")
    Observable<MissionList> getMissions(@Path("req_date") String fullDate);

    @POST("/vpn/v1/mission/gift/{gift_id}")
    Observable<GainInfo> gift(@Path("gift_id") int giftId);

    @POST("/vpn/v3/mission/ad")
    Observable<GainInfo> ad(@Body MissionRequest missionRequest);
}
