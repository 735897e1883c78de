package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for Play services' Api.Client's connection state. Members its callers use only. */
public interface ConnectableClient extends ApiClient.Client {
    boolean isConnected();
}
