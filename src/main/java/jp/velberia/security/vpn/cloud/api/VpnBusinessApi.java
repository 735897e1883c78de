package jp.velberia.security.vpn.cloud.api;

import jp.velberia.security.vpn.cloud.model.GainInfo;
import jp.velberia.security.vpn.cloud.model.MissionList;
import jp.velberia.security.vpn.cloud.model.MissionRequest;

import unnamed.Body;
import unnamed.GET;
import unnamed.Path;
import unnamed.PingObservable;
import unnamed.POST;

/**
 * Mission endpoints; each call's result arrives through a PingObservable.
 */
public interface VpnBusinessApi {

    @POST("/vpn/v2/mission/signin")
    PingObservable<GainInfo> checkin(@Body MissionRequest missionRequest);

    /**
     * The invited code goes into the URL path; the request goes in the body.
     */
    @POST("/vpn/v1/mission/invitation/{invited_code}")
    PingObservable<GainInfo> registration(@Body MissionRequest missionRequest, @Path("invited_code") String invitedCode);

    /**
     * fullDate is sent as the req_date path segment.
     */
    @GET("/vpn/v1/mission/{req_date}")
    PingObservable<MissionList> getMissions(@Path("req_date") String fullDate);

    @POST("/vpn/v1/mission/gift/{gift_id}")
    PingObservable<GainInfo> gift(@Path("gift_id") int giftId);

    /**
     * Uses the same MissionRequest body as checkin.
     */
    @POST("/vpn/v3/mission/ad")
    PingObservable<GainInfo> ad(@Body MissionRequest missionRequest);
}
