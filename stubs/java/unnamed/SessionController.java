package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for the measurement session controller (zzkd) the client task updates. Members its callers use only. */
public class SessionController {
    public final MeasurementHost host;
    public int updates;

    public SessionController(MeasurementHost host) {
        this.host = host;
    }

    public void update(boolean foreground, boolean force) {
        updates++;
    }
}
