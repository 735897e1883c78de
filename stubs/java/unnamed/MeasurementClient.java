package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for a measurement component with a host and the app identity. Members its callers use only. */
public class MeasurementClient {
    public final Host host = new Host();
    public final AppIdentity identity = new AppIdentity();

    public static class Host {
        public final MeasurementConfig config = new MeasurementConfig();
    }

    public AppIdentity getAppIdentity() {
        return identity;
    }
}
