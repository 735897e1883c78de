package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for the measurement service component base (zzgy). Members its callers use only. */
public abstract class BaseService {
    public final ServiceHost host;

    public BaseService(ServiceHost host) {
        this.host = host;
    }

    public abstract boolean requiresInitialization();
}
