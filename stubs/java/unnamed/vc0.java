package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for Play services' Api under its obfuscated name (vc0.f = Api.Client, vc0.a = Api.AbstractClientBuilder, vc0.d = Api.ApiOptions). Members its callers use only. */
public class vc0<O> extends Api<O> {
    public <C> vc0(String name, ClientBuilder<C, O> clientBuilder, ClientKey<C> clientKey) {
        super(name, clientBuilder, clientKey);
    }

    public interface d {
    }

    public interface f extends Api.Client {
    }

    public abstract static class a<C, O> extends Api.AbstractClientBuilder<C, O> {
    }
}
