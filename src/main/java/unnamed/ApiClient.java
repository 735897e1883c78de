/*
 * Interface for a client whose connection is managed through connect, disconnect and reconnect.
 * Callers can query its status and whether it is connecting, dump its state, and enqueue api
 * method calls. Nested types re-export Api client types and declare the connection and failure
 * callbacks.
 */
package unnamed;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public interface ApiClient<O> {

    void disconnect();

    void reconnect();

    void connect();

    ConnectionStatus getConnectionResult();

    boolean isConnecting();

    void dump(String prefix, FileDescriptor fileDescriptor, PrintWriter printWriter, String[] args);

    <A extends Api.Client, T extends ApiMethod<? extends StatusResult, A>> T enqueue(T t);

    boolean hasApi(ApiHandle api);

    // The Play services Api members the copies name through ApiClient (Api.ClientKey, Api.Client,
    // Api.AbstractClientBuilder, Api.ApiOptions) and the GoogleApiClient callbacks; one with Api's.
    final class ClientKey<C> extends Api.ClientKey<C> {
    }

    interface Client extends Api.Client {
    }

    interface BaseClient extends Api.BaseClient {
    }

    /**
     * Both type parameters pass straight through to Api.ClientBuilder.
     */
    abstract class ClientBuilder<C, O> extends Api.ClientBuilder<C, O> {
    }

    interface ApiOptions {
    }

    interface ConnectionListener {
        void onConnected(android.os.Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    interface ConnectionFailedListener {
        void onConnectionFailed(ConnectionFailure result);
    }
}
