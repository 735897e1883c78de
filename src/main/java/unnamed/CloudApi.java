package unnamed;

import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import jp.velberia.security.vpn.cloud.api.VpnLoginApi;
import jp.velberia.security.vpn.cloud.error.RetrofitException;
import jp.velberia.security.vpn.cloud.model.LoginInfo;
import jp.velberia.security.vpn.cloud.model.Token;
import jp.velberia.security.vpn.cloud.model.UserInfo;

/**
 * The app's entry to the cloud REST API (base URL: remote-config cloud_production_api_host):
 * device login, the stored user's info, and the token handling the other calls share. Errors
 * reach subscribers as RetrofitException (RxErrorHandlingCallAdapterFactory).
 */
public class CloudApi {
    private static CloudApi instance;

    public final ApiServiceFactory factory = new ApiServiceFactory();

    public static synchronized CloudApi getInstance() {
        if (instance == null) {
            instance = new CloudApi();
        }
        return instance;
    }

    /**
     * Logs in with the device id (creating the account on first use); the reply carries the token
     * pair, the user's info and the new-user flag. Null without a device id.
     */
    public Observable<LoginInfo> login(String androidId) {
        if (TextUtils.isEmpty(androidId)) {
            return null;
        }
        return factory.createService(VpnLoginApi.class, true, null, null).loginUUId(androidId);
    }

    /** The stored user's info from the server; null while no user or token is stored. */
    public Observable<UserInfo> fetchUserInfo() {
        UserInfo userInfo = VpnPrefs.getInstance().getUserInfo();
        if (userInfo == null || TextUtils.isEmpty(userInfo.getUid()) || TextUtils.isEmpty(currentToken())) {
            return null;
        }
        final String uid = userInfo.getUid();
        return withToken(VpnLoginApi.class, null, new Function<VpnLoginApi, Observable<UserInfo>>() {
            @Override
            public Observable<UserInfo> apply(VpnLoginApi api) {
                return api.getUser(uid);
            }
        });
    }

    /**
     * Runs call on a service built with the stored token (and region header, if any) when
     * subscribed; after a token error it refreshes the token once and runs it again (TokenSyncTask).
     */
    public <S, T> Observable<T> withToken(final Class<S> serviceClass, final String region,
            final Function<S, Observable<T>> call) {
        return Observable.defer(new java.util.concurrent.Callable<Observable<T>>() {
            @Override
            public Observable<T> call() throws Exception {
                return call.apply(factory.createService(serviceClass, true, currentToken(), region));
            }
        }).retryWhen(new TokenSyncTask(this));
    }

    /** Exchanges the stored token pair for a new one, which TokenCallback stores. */
    public Observable<Token> refreshToken(TokenSyncTask task) {
        Token token = VpnPrefs.getInstance().getLoginToken();
        if (token == null || TextUtils.isEmpty(token.getRefreshToken())) {
            return Observable.error(RetrofitException.tokenError(new TokenExpiredException("no refresh token stored")));
        }
        return factory.createService(VpnLoginApi.class, true, null, null).refreshToken(token)
                .doOnNext(new TokenCallback(task));
    }

    /** The stored login token, or null. */
    public static String currentToken() {
        Token token = VpnPrefs.getInstance().getLoginToken();
        return token == null ? null : token.getToken();
    }
}
