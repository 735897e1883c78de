package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for Play services' GoogleApiManager internals (its per-API listener, zabq). Members its callers use only. */
public final class ApiHelper {
    public static class ApiListener<O> {
        public final Map<Object, Object> listeners = new HashMap<>();
        public ApiClient.Client client;
    }
}
