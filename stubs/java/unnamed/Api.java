package unnamed;

import android.content.Context;
import android.os.Looper;
import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for Play services' Api<O>: a named API with its client builder and key (one class; ApiHandle, ApiDefinition, ApiDescriptor, ClientApi and vc0 are this class under other names). Members its callers use only. */
public class Api<O> {
    public final String name;
    public final ClientBuilder<?, O> clientBuilder;
    public final ClientKey<?> clientKey;

    public <C> Api(String name, ClientBuilder<C, O> clientBuilder, ClientKey<C> clientKey) {
        this.name = name;
        this.clientBuilder = clientBuilder;
        this.clientKey = clientKey;
    }

    public String getName() {
        return name;
    }

    /** Api.ClientKey: identifies the client of an API. */
    public static class ClientKey<C> {
    }

    /** Api.AnyClient. */
    public interface BaseClient {
    }

    /** Api.Client. */
    public interface Client extends BaseClient {
    }

    /** Api.Client as the client factories return it. */
    public interface ApiClient extends Client {
    }

    /** Api.AbstractClientBuilder, as the copies call its build method (createClient or buildClient). */
    public abstract static class ClientBuilder<C, O> {
        public ApiClient createClient(Context context, Looper looper, ClientCallbacks settings, Object options,
                                      ApiClientBase.ConnectionCallbacks connectionCallbacks,
                                      ApiClientBase.ConnectionFailedListener connectionFailedListener) {
            return buildClient(context, looper, settings, options, connectionCallbacks, connectionFailedListener);
        }

        public ApiClient buildClient(Context context, Looper looper, ClientCallbacks settings, Object options,
                                     ApiClientBase.ConnectionCallbacks connectionCallbacks,
                                     ApiClientBase.ConnectionFailedListener connectionFailedListener) {
            throw new UnsupportedOperationException("No client for this API here");
        }
    }

    /** Api.AbstractClientBuilder with the ClientSettings and GoogleApiClient callback types. */
    public abstract static class AbstractClientBuilder<C, O> extends ClientBuilder<C, O> {
        public Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object options,
                                  GoogleApiClient.ConnectionCallbacks connectionCallbacks,
                                  GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
            throw new UnsupportedOperationException("No client for this API here");
        }
    }
}
