package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for Play services' Api, as the GoogleApiClient states name it. Members its callers use only. */
public class ApiDefinition<O> extends Api<O> {
    public <C> ApiDefinition(String name, ClientBuilder<C, O> clientBuilder, ClientKey<C> clientKey) {
        super(name, clientBuilder, clientKey);
    }
}
