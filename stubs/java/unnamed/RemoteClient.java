package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for Play services' Api.Client as the states disconnect it. Members its callers use only. */
public interface RemoteClient extends Api.Client {
    void disconnect();
}
