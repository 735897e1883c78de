package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for Play services' auth proxy Api.AbstractClientBuilder (no auth proxy client here). Members its callers use only. */
public class AuthProxyClientBuilder extends ApiClient.ClientBuilder<AuthProxyClient, AuthProxyOptions> {
}
