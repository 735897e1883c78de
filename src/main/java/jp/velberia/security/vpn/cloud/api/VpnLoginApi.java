/*
 * Retrofit interface for sign-in and account calls: two login routes that put an account name or a
 * device id into the path and return a LoginInfo, a user fetch by uid, a token refresh that posts
 * a Token, and a quota deletion returning a SimpleUserInfo.
 */
package jp.velberia.security.vpn.cloud.api;

import jp.velberia.security.vpn.cloud.model.LoginInfo;
import jp.velberia.security.vpn.cloud.model.QuotaRequest;
import jp.velberia.security.vpn.cloud.model.SimpleUserInfo;
import jp.velberia.security.vpn.cloud.model.Token;
import jp.velberia.security.vpn.cloud.model.UserInfo;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import io.reactivex.Observable;
import retrofit2.http.Path;
import retrofit2.http.POST;

public interface VpnLoginApi {

    /**
     * 登录
     *
     * @return 登录结果
     */
    @POST("/vpn/v1/auth/login/google/{google_account}")
    Observable<LoginInfo> loginGoogle(@Path("google_account") String account);

    /**
     * 使用新接口登录
     *
     * @param androidId id
     * @return 登录结果
     */
    @POST("/vpn/v2/auth/login/{android_id}")
    Observable<LoginInfo> loginUUId(@Path("android_id") String androidId);

    @GET("/vpn/v1/user/{uid}")
    Observable<UserInfo> getUser(@Path("uid") String uid);

    @POST("/vpn/v1/auth/refresh")
    Observable<Token> refreshToken(@Body Token token);

    @HTTP(path = "/vpn/v1/user/quota", method = "DELETE", hasBody = true)
    Observable<SimpleUserInfo> deleteQuota(@Body QuotaRequest quotaRequest);
}
