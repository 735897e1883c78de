package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for Play services' GoogleApiClient callback dispatcher type. Members its callers use only. */
public final class ClientManager {
    public interface Dispatcher extends unnamed.Dispatcher {
    }
}
