package unnamed;

import android.content.ComponentName;
import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for the measurement service client (zzjm) as the service connection names it. Members its callers use only. */
public class MeasurementServiceClient {
    public final MeasurementCore core;
    public ComponentName disconnected;

    public MeasurementServiceClient(MeasurementCore core) {
        this.core = core;
    }

    public static void onServiceDisconnected(MeasurementServiceClient client, ComponentName name) {
        client.disconnected = name;
    }
}
