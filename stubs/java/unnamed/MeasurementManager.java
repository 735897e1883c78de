package unnamed;

import android.os.IInterface;
import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for the ads AIDL interface IMeasurementManager. Members its callers use only. */
public interface MeasurementManager extends IInterface {
}
