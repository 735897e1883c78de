package unnamed;

import android.text.TextUtils;

import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import jp.velberia.security.vpn.FreeVPNApplication;
import jp.velberia.security.vpn.cloud.api.VpnRegionApi;
import jp.velberia.security.vpn.cloud.error.RxErrorHandlingCallAdapterFactory;

/**
 * Builds HTTP service proxies whose requests carry signing, client, locale and optional token and
 * region headers.
 */
public class ApiServiceFactory {
    public static final Random RANDOM = new Random();

    /**
     * Returns language_country; "ja" with "JP" gives "ja_JP", and English with no country gives
     * "en_US".
     */
    public final String getLocaleTag() {
    String language = Locale.getDefault().getLanguage();
    String country = Locale.getDefault().getCountry();
    String localeTag;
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
     * A non-empty token keys the signature and is also sent as a bearer token; region is sent only
     * when non-empty.
     */
    public <T> T createService(final Class<T> serviceClass, boolean rxjava, final String token, final String region) {
        LoggingInterceptor loggingInterceptor = new LoggingInterceptor();
        LoggingInterceptor.Level level = LoggingInterceptor.Level.NONE;
        if (level == null) {
            throw new NullPointerException("level == null. Use Level.NONE instead.");
        }
        loggingInterceptor.level = level;

        String host = VpnFeatureConfig.INSTANCE.getProductionHost();

        Interceptor interceptor = new Interceptor() {
            @Override
            public HttpResponse intercept(Chain chain) throws IOException {
                // 请求时间
                String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
                InterceptorChain request = (InterceptorChain) chain;
                String requestUrl = request.request.url.url;
                // Request URLs must begin with the host, and the part after it is the path that
                // gets signed.
                String url = requestUrl.substring(host.length());
                String requestLog = "requestUrl : " + requestUrl;
                AppLogger.e();
                String urlLog = "url : " + url;
                String path = url;

                // mcc
                String mcc = DeviceInfo.getSimMcc(FreeVPNApplication.instance);
                Request.RequestBuilder requestBuilder = request.request.newBuilder();
                // A missing SIM code is sent as "000", so the header is always present.
                if (TextUtils.isEmpty(mcc)) {
                    mcc = "000";
                }
                requestBuilder.headers.add("X-MCC", mcc);

                // 渠道
                String channel = "CM_VPN_ANDROID".toUpperCase();
                requestBuilder.headers.add("X-Channel", channel);

                // 版本
                String version = String.valueOf(17);
                requestBuilder.headers.add("X-ClientVersion", version);

                // 请求时间
                requestBuilder.headers.add("X-RequestTime", timestamp);

                // 认证字段
                String authKey = "";
                // The signed content is the seconds timestamp followed by the path.
                String content = StringUtils.concatAll(timestamp, path, "");

                String secret = "";
                // If signing throws, authKey stays empty and the request still goes out with an
                // empty X-AuthKey header.
                try {
                    if (!TextUtils.isEmpty(token)) {
                        secret = token;
                    } else {
                        // 密钥
                        secret = "API_SECRET_PLACEHOLDER";
                    }

                    authKey = HmacSigner.sign(content, secret);
                } catch (Exception e) {
                }
                // Keeps characters 6 to 37, which is 32 characters, so a non-empty signature must
                // be at least 38 characters long or substring throws.
                if (!TextUtils.isEmpty(authKey)) {
                    authKey = authKey.substring(6, 38);
                }

                requestBuilder.headers.add("X-AuthKey", authKey);

                // 设置语言
                String locale = localeOf(ApiServiceFactory.this);
                requestBuilder.headers.add("X-Locale", locale);

                // 设置操作系统
                requestBuilder.headers.add("X-Platform", "Android");

                // 设置服务类型
                if (serviceClass.equals(VpnRegionApi.class)) {
                    if (VpnFeatureConfig.INSTANCE.isShadowsocksEnabled()) {
                        requestBuilder.headers.add("X-ServerType", "SS");
                    }
                }

                // 请求头携带token
                if (!TextUtils.isEmpty(token)) {
                    requestBuilder.headers.add("Authorization", StringUtils.newBuilder("Bearer ").append(token).toString());
                }

                if (!TextUtils.isEmpty(region)) {
                    requestBuilder.headers.add("X-Region", region);
                }

                HttpResponse response = request.proceed(requestBuilder.build(), request.streamAllocation, request.codec, request.connection);

                int hc = RANDOM.nextInt(1000);

                response.isSuccessful();
                // Only a 401 becomes UnauthorizedException; any other failed response is returned
                // to the caller unchanged.
                if (!response.isSuccessful() && 401 == response.code) {
                    throw new UnauthorizedException();
                } else {
                    return response;
                }
            }
        };

        HttpClient2.HttpClientBuilder clientBuilder = new HttpClient2.HttpClientBuilder();
        clientBuilder.interceptors.add(interceptor);

        // Connect and read timeouts are both 10000 ms, which is 10 seconds.
        clientBuilder.connectTimeout = Timeouts.checkDuration("timeout", 10000L, TimeUnit.MILLISECONDS);
        clientBuilder.readTimeout = Timeouts.checkDuration("timeout", 10000L, TimeUnit.MILLISECONDS);

        HttpClient2 httpClient2 = new HttpClient2(clientBuilder);

        String baseUrl = host;
        RuntimePlatform platform = RuntimePlatform.current;

        List converterFactories = new ArrayList();
        List adapterFactories = new ArrayList();
        Checks.checkNotNull(baseUrl, "baseUrl == null");
        ParsedUrl baseHttpUrl = ParsedUrl.parse(baseUrl);
        if (baseHttpUrl == null) {
            throw new IllegalArgumentException(StringUtils.concat("Illegal URL: ", baseUrl));
        }
        Checks.checkNotNull(baseHttpUrl, "baseUrl == null");
        List<String> pathSegments = baseHttpUrl.pathSegments;
        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + baseHttpUrl);
        }
        Checks.checkNotNull(httpClient2, "client == null");
        Checks.checkNotNull(httpClient2, "factory == null");

        JsonMapper gson = new JsonMapper();
        JsonConverterFactory converterFactory = new JsonConverterFactory(gson);
        Checks.checkNotNull(converterFactory, "factory == null");

        converterFactories.add(converterFactory);

        if (rxjava) {
            CallWrapper.Factory rxAdapter = RxErrorHandlingCallAdapterFactory.create();
            Checks.checkNotNull(rxAdapter, "factory == null");
            adapterFactories.add(rxAdapter);
        }

        Executor callbackExecutor = platform.defaultCallbackExecutor();
        List callAdapterFactories = new ArrayList(adapterFactories);

        callAdapterFactories.add(platform.defaultCallAdapterFactory(callbackExecutor));

        List converterFactories2 = new ArrayList(converterFactories.size() + 1);
        converterFactories2.add(new BuiltInConverterFactory());
        converterFactories2.addAll(converterFactories);

        RestAdapter retrofit = new RestAdapter(httpClient2,
                baseHttpUrl,
                Collections.unmodifiableList(converterFactories2),
                Collections.unmodifiableList(callAdapterFactories),
                callbackExecutor,
                false);

        // Proxy.newProxyInstance accepts only interfaces, so serviceClass must be one; every proxy
        // call goes through the handler.
        Checks.validateServiceInterface(serviceClass);
        if (retrofit.validateEagerly) {
            RuntimePlatform platform2 = RuntimePlatform.current;
            Method[] methods = serviceClass.getDeclaredMethods();
            int count = methods.length;

            for (int index = 0; index < count; ++index) {
                Method method = methods[index];
                // Default interface methods are skipped and not parsed as service methods.
                if (!platform2.isDefaultMethod(method)) {
                    // 解析接口每个方法
                    retrofit.loadServiceMethod(method);
                }
            }
        }

        // 动态代理
        return (T) Proxy.newProxyInstance(serviceClass.getClassLoader(), new Class[]{serviceClass}, new ServiceInvocationHandler(retrofit, serviceClass));
    }

    /**
     * Static accessor that lets the anonymous interceptor reach the locale tag.
     */
    public static String localeOf(ApiServiceFactory serviceFactory) {
        return serviceFactory.getLocaleTag();
    }
}
