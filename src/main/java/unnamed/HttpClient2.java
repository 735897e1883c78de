package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The app's HTTP client: OkHttp's OkHttpClient built from a builder whose timeouts (ms) and
 * interceptors the callers set as fields. It is also Retrofit's call factory.
 *
 * A host with a rewrite (setHostRewrite) is sent to another base URL, path and query kept: the
 * setting that points fixed URLs of the code (the serial activation server) at a local server.
 */
public class HttpClient2 implements Call.Factory {
    private static final Map<String, HttpUrl> HOST_REWRITES = new ConcurrentHashMap<>();

    public final OkHttpClient client;
    public final HttpClientBuilder builder;

    public HttpClient2(HttpClientBuilder builder) {
        this.builder = builder;
        OkHttpClient.Builder okBuilder = new OkHttpClient.Builder()
                .connectTimeout(builder.connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(builder.readTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(builder.writeTimeout, TimeUnit.MILLISECONDS);
        for (Interceptor interceptor : builder.interceptors) {
            okBuilder.addInterceptor(interceptor);
        }
        this.client = okBuilder.build();
    }

    /** A builder holding this client's settings, to build a changed copy. */
    public HttpClientBuilder toBuilder() {
        HttpClientBuilder copy = new HttpClientBuilder();
        copy.interceptors.addAll(builder.interceptors);
        copy.connectTimeout = builder.connectTimeout;
        copy.readTimeout = builder.readTimeout;
        copy.writeTimeout = builder.writeTimeout;
        return copy;
    }

    /** A call for the request, not yet run: call execute() on it. */
    public Call execute(Request request) {
        return newCall(request);
    }

    @Override
    public Call newCall(Request request) {
        return client.newCall(rewrite(request));
    }

    /**
     * Sends requests for host to baseUrl (scheme, host and port taken from it) from now on;
     * a null baseUrl removes the rewrite.
     */
    public static void setHostRewrite(String host, String baseUrl) {
        if (baseUrl == null) {
            HOST_REWRITES.remove(host);
        } else {
            HOST_REWRITES.put(host, HttpUrl.get(baseUrl));
        }
    }

    static Request rewrite(Request request) {
        HttpUrl target = HOST_REWRITES.get(request.url().host());
        if (target == null) {
            return request;
        }
        HttpUrl url = request.url().newBuilder()
                .scheme(target.scheme())
                .host(target.host())
                .port(target.port())
                .build();
        return request.newBuilder().url(url).build();
    }

    public static class HttpClientBuilder {
        public final List<Interceptor> interceptors = new ArrayList<>();
        public int connectTimeout = 10000;
        public int readTimeout = 10000;
        public int writeTimeout = 10000;
    }
}
