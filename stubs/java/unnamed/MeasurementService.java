package unnamed;

import android.os.IInterface;
import android.os.RemoteException;
import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for the measurement AIDL interface IMeasurementService, as the copies call it. Members its callers use only. */
public interface MeasurementService extends IInterface {
    void sendMeasurementEnabled(ParcelableConfig config) throws RemoteException;

    List<PropertyEntryParcel> getConditionalProperties(String packageName, String eventName, ParcelableConfig config) throws RemoteException;
}
