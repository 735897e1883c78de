package unnamed;

import java.io.FileDescriptor;
import java.io.PrintWriter;

/**
 * Connection lifecycle, status, diagnostics and call queuing for a client.
 */
public interface ApiClient {

    void disconnect();

    void reconnect();

    void connect();

    ConnectionStatus getConnectionResult();

    boolean isConnecting();

    void dump(String prefix, FileDescriptor fileDescriptor, PrintWriter printWriter, String[] args);

    <A extends Api.Client, T extends ApiMethod<? extends StatusResult, A>> T enqueue(T t);

    boolean hasApi(ApiHandle api);
}
