/*
 * Builds Retrofit service proxies for a backend whose host comes from VpnFeatureConfig, and passes
 * every request through an interceptor that adds identification and signing headers. createService
 * assembles that interceptor, an HttpClient2 with 10-second connect and read timeouts, a Gson
 * converter and, when asked, an Rx error-handling call adapter, then returns retrofit.create for
 * the given interface. The interceptor signs the request time plus the URL path after the host
 * with HmacSigner, keyed by the token when one is given. It turns any 401 reply into
 * UnauthorizedException. getLocaleTag supplies the X-Locale value.
 */
package unnamed;

import android.text.TextUtils;

import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import com.google.gson.Gson;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.Util;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import jp.velberia.security.vpn.FreeVPNApplication;
import jp.velberia.security.vpn.cloud.api.VpnRegionApi;
import jp.velberia.security.vpn.cloud.error.RxErrorHandlingCallAdapterFactory;

public class ApiServiceFactory {
    public static final Random RANDOM = new Random();

    /**
     * Joins the default locale's language and country with an underscore through
     * StringUtils.appendAndBuild, e.g. language "fr" and country "CA" give "fr_CA".
     */
    public final String getLocaleTag() {
    String language = Locale.getDefault().getLanguage();
    String country = Locale.getDefault().getCountry();
    String localeTag;
    // Only English with an empty country gets the fixed "en_US"; the language comparison ignores
    // case.
    if (TextUtils.isEmpty(country) && "en".equalsIgnoreCase(language)) {
        localeTag = "en_US";
    } else {
        String localeLog = "langStr = " + language + " countryStr = " + country;
        AppLogger.e();

        localeTag = StringUtils.appendAndBuild(new StringBuilder().append(language), "_", country);
    }

    return localeTag;
}

    /**
     * serviceClass must be an interface for retrofit.create. A non-empty token both keys the
     * signature and is sent as a Bearer Authorization header, and a non-empty region is sent as
     * X-Region. Each call builds a fresh client and Retrofit instance.
     */
    public <T> T createService(final Class<T> serviceClass, boolean rxjava, final String token, final String region) {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.NONE;
        if (level == null) {
            throw new NullPointerException("level == null. Use Level.NONE instead.");
        }
        loggingInterceptor.setLevel(level);

        // The host is both Retrofit's base URL and the prefix cut from each request URL before
        // signing, so it must end in '/' and must be a literal prefix of every request URL.
        String host = VpnFeatureConfig.INSTANCE.getProductionHost();

        Interceptor interceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // 请求时间
                String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
                Chain request = chain;
                String requestUrl = request.request().url().toString();
                String url = requestUrl.substring(host.length());
                String requestLog = "requestUrl : " + requestUrl;
                AppLogger.e();
                String urlLog = "url : " + url;
                String path = url;

                // mcc
                String mcc = DeviceInfo.getSimMcc(FreeVPNApplication.instance);
                Request.Builder requestBuilder = request.request().newBuilder();
                // A missing SIM MCC is sent as "000", so the X-MCC header is always present.
                if (TextUtils.isEmpty(mcc)) {
                    mcc = "000";
                }
                requestBuilder.addHeader("X-MCC", mcc);

                // 渠道
                String channel = "CM_VPN_ANDROID".toUpperCase();
                requestBuilder.addHeader("X-Channel", channel);

                // 版本
                String version = String.valueOf(17);
                requestBuilder.addHeader("X-ClientVersion", version);

                // 请求时间
                requestBuilder.addHeader("X-RequestTime", timestamp);

                // 认证字段
                String authKey = "";
                // The signed content starts with the same seconds value that is sent in
                // X-RequestTime, followed by the path.
                String content = StringUtils.concatAll(timestamp, path, "");

                String secret = "";
                try {
                    // A non-empty token replaces the built-in key as the signing secret.
                    if (!TextUtils.isEmpty(token)) {
                        secret = token;
                    } else {
                        // 密钥
                        secret = "API_SECRET_PLACEHOLDER";
                    }

                    // Any exception from signing is swallowed, which leaves authKey empty, so
                    // X-AuthKey is sent blank and the request still goes out.
                    authKey = HmacSigner.sign(content, secret);
                } catch (Exception e) {
                }
                if (!TextUtils.isEmpty(authKey)) {
                    // Only characters 6 through 37 (32 characters) of the signature are sent; a
                    // non-empty signature shorter than 38 characters makes substring throw
                    // StringIndexOutOfBoundsException.
                    authKey = authKey.substring(6, 38);
                }

                requestBuilder.addHeader("X-AuthKey", authKey);

                // 设置语言
                String locale = localeOf(ApiServiceFactory.this);
                requestBuilder.addHeader("X-Locale", locale);

                // 设置操作系统
                requestBuilder.addHeader("X-Platform", "Android");

                // 设置服务类型
                if (serviceClass.equals(VpnRegionApi.class)) {
                    // X-ServerType "SS" is added only for VpnRegionApi services, and only while
                    // isShadowsocksEnabled is true.
                    if (VpnFeatureConfig.INSTANCE.isShadowsocksEnabled()) {
                        requestBuilder.addHeader("X-ServerType", "SS");
                    }
                }

                // 请求头携带token
                if (!TextUtils.isEmpty(token)) {
                    requestBuilder.addHeader("Authorization", StringUtils.newBuilder("Bearer ").append(token).toString());
                }

                if (!TextUtils.isEmpty(region)) {
                    requestBuilder.addHeader("X-Region", region);
                }

                // Headers were added rather than set, so a header name already on the original
                // request is sent twice.
                Response response = request.proceed(requestBuilder.build());

                int hc = RANDOM.nextInt(1000);

                response.isSuccessful();
                // A 401 is closed before throwing so its body is released, and callers get
                // UnauthorizedException instead of a response. Every other status, error or not,
                // is returned unchanged.
                if (!response.isSuccessful() && 401 == response.code()) {
                    response.close();
                    throw new UnauthorizedException();
                } else {
                    return response;
                }
            }
        };

        HttpClient2.HttpClientBuilder clientBuilder = new HttpClient2.HttpClientBuilder();
        clientBuilder.interceptors.add(interceptor);

        // Both timeouts are 10 000 ms; Util.checkDuration rejects negative or out-of-range values
        // and converts the value to milliseconds.
        clientBuilder.connectTimeout = Util.checkDuration("timeout", 10000L, TimeUnit.MILLISECONDS);
        clientBuilder.readTimeout = Util.checkDuration("timeout", 10000L, TimeUnit.MILLISECONDS);

        HttpClient2 httpClient2 = new HttpClient2(clientBuilder);

        String baseUrl = host;
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();

        List converterFactories = new ArrayList();
        List adapterFactories = new ArrayList();
        Objects.requireNonNull(baseUrl, "baseUrl == null");
        HttpUrl baseHttpUrl = HttpUrl.parse(baseUrl);
        if (baseHttpUrl == null) {
            throw new IllegalArgumentException(StringUtils.concat("Illegal URL: ", baseUrl));
        }
        Objects.requireNonNull(baseHttpUrl, "baseUrl == null");
        List<String> pathSegments = baseHttpUrl.pathSegments();
        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + baseHttpUrl);
        }
        Objects.requireNonNull(httpClient2, "client == null");
        Objects.requireNonNull(httpClient2, "factory == null");

        Gson gson = new Gson();
        GsonConverterFactory converterFactory = GsonConverterFactory.create(gson);
        Objects.requireNonNull(converterFactory, "factory == null");

        converterFactories.add(converterFactory);

        // The Rx adapter is registered only when rxjava is true; otherwise service methods must
        // use return types that Retrofit's default adapters handle.
        if (rxjava) {
            CallAdapter.Factory rxAdapter = RxErrorHandlingCallAdapterFactory.create();
            Objects.requireNonNull(rxAdapter, "factory == null");
            adapterFactories.add(rxAdapter);
        }

        // The builder adds the platform's default call adapter and the built-in converters.
        List callAdapterFactories = new ArrayList(adapterFactories);

        List converterFactories2 = new ArrayList(converterFactories.size() + 1);
        converterFactories2.addAll(converterFactories);

        // validateEagerly(false) defers the check of each service method's annotations until that
        // method is first called.
        retrofitBuilder.callFactory(httpClient2).baseUrl(baseHttpUrl).validateEagerly(false);
        for (Object factory : converterFactories2) {
            retrofitBuilder.addConverterFactory((Converter.Factory) factory);
        }
        for (Object factory : callAdapterFactories) {
            retrofitBuilder.addCallAdapterFactory((CallAdapter.Factory) factory);
        }
        Retrofit retrofit = retrofitBuilder.build();

        // 动态代理: serviceClass must be an interface; every call goes through Retrofit's handler.
        return retrofit.create(serviceClass);
    }

    /**
     * Static route the anonymous interceptor uses to reach the outer instance's getLocaleTag.
     */
    public static String localeOf(ApiServiceFactory serviceFactory) {
        return serviceFactory.getLocaleTag();
    }
}
