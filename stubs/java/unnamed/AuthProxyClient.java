package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for Play services' auth proxy client type. Members its callers use only. */
public interface AuthProxyClient extends Api.Client {
}
