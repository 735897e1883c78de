package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for Play services' AuthProxyOptions. Members its callers use only. */
public class AuthProxyOptions implements ApiClient.ApiOptions {
}
