package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for the measurement app identity (zzeb): app id and readiness checks. Members its callers use only. */
public class AppIdentity {
    public String appId;

    public void ensureReady() {
    }

    public void checkInitialized() {
    }
}
