package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for an AdMob HTTP response callback. Members its callers use only. */
public interface ResponseCallback {
    void handleResponse(String url, int statusCode, Throwable error, byte[] body, Map<String, List<String>> headers);
}
