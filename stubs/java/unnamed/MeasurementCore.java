package unnamed;

import android.content.Context;
import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for the measurement scion (zzfr): its context and config. Members its callers use only. */
public class MeasurementCore {
    public final Context context;
    public final MeasurementConfig config = new MeasurementConfig();

    public MeasurementCore(Context context) {
        this.context = context;
    }
}
