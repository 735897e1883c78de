/*
 * Binder stub base for the measurement manager. asInterface returns null for a null binder and the
 * local implementation when the binder lives in this process. Otherwise it wraps the remote binder
 * in a MeasurementManagerProxy.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public abstract class MeasurementManagerStub extends BaseStub implements MeasurementManager {
    protected MeasurementManagerStub() {
        super(null);
    }

    public static MeasurementManager asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        // The descriptor must match the one the service registers, or the local lookup fails.
        IInterface iInterface = binder.queryLocalInterface(
                "com.google.android.gms.ads.measurement.IMeasurementManager");
        return iInterface instanceof MeasurementManager
                ? (MeasurementManager) iInterface : new MeasurementManagerProxy(binder);
    }
}
