package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for Play services' Api, as the connection report callback names it. Members its callers use only. */
public class ClientApi<O> extends Api<O> {
    public <C> ClientApi(String name, ClientBuilder<C, O> clientBuilder, ClientKey<C> clientKey) {
        super(name, clientBuilder, clientKey);
    }
}
