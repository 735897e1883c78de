package unnamed;

import android.os.IBinder;
import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for the ads IMeasurementManager proxy. Members its callers use only. */
public class MeasurementManagerProxy extends BinderProxy implements MeasurementManager {
    public MeasurementManagerProxy(IBinder remote) {
        super(remote, "com.google.android.gms.ads.measurement.IMeasurementManager");
    }
}
