package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for the measurement service client as MeasurementEnabledTask names it. Members its callers use only. */
public class MeasurementServiceConnection extends MeasurementComponent {
    public MeasurementService service;

    public MeasurementServiceConnection(MeasurementHost host) {
        super(host);
    }

    public void onServiceCallFinished() {
    }
}
