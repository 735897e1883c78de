package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for the measurement component that holds a host. Members its callers use only. */
public class ConnectorOwner {
    public final MeasurementHost host;

    public ConnectorOwner(MeasurementHost host) {
        this.host = host;
    }
}
