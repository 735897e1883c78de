/*
 * Holds the static wiring for the auth proxy API: a client key, a builder for AuthProxyClient, the
 * Api descriptor named "Auth.PROXY_API" that pairs the two, and one shared AuthProxyApiImpl.
 */
package unnamed;

public final class AuthProxy
{
    public static final ApiClient.ClientKey<AuthProxyClient> CLIENT_KEY;
    public static final ApiClient.ClientBuilder<AuthProxyClient, AuthProxyOptions> PROXY_CLIENT_BUILDER;
    public static final Api<AuthProxyOptions> PROXY_API;
    public static final AuthProxyApiImpl PROXY_CLIENT;

    static {
        CLIENT_KEY = new ApiClient.ClientKey<>();
        PROXY_CLIENT_BUILDER = new AuthProxyClientBuilder();
        PROXY_API = new Api<>("Auth.PROXY_API", AuthProxy.PROXY_CLIENT_BUILDER, AuthProxy.CLIENT_KEY);
        PROXY_CLIENT = new AuthProxyApiImpl();
    }
}
