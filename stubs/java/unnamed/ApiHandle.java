package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for Play services' Api, as GoogleApiClient.hasApi names it. Members its callers use only. */
public class ApiHandle<O> extends Api<O> {
    public <C> ApiHandle(String name, ClientBuilder<C, O> clientBuilder, ClientKey<C> clientKey) {
        super(name, clientBuilder, clientKey);
    }
}
