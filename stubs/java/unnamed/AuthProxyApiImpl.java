package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for Play services' ProxyApi implementation of the auth proxy. Members its callers use only. */
public class AuthProxyApiImpl {
}
