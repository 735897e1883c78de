package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for Play services' Api, as the pending result registry names it. Members its callers use only. */
public class ApiDescriptor<O> extends Api<O> {
    public <C> ApiDescriptor(String name, ClientBuilder<C, O> clientBuilder, ClientKey<C> clientKey) {
        super(name, clientBuilder, clientKey);
    }
}
