package unnamed;

import android.os.IInterface;
import android.os.Parcel;
import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for Play services' AIDL parcel helper (zzc): writes an interface as its binder. Members its callers use only. */
public final class ParcelHelper {
    public static void writeInterface(Parcel parcel, IInterface value) {
        parcel.writeStrongBinder(value == null ? null : value.asBinder());
    }
}
