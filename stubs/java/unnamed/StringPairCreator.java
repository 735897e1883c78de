/*
 * Rebuilds a StringPair from a parcel, taking fields 1 and 2 as key and value and skipping any
 * other field.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for the SafeParcel creator of StringPair (fields 1 key, 2 value). Members its callers use only. */
public class StringPairCreator implements Parcelable.Creator<StringPair> {
    @Override
    public StringPair createFromParcel(Parcel parcel) {
        int end = ParcelUtil.readHeader(parcel);
        String key = null;
        String value = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            int field = header & 0xFFFF;
            int size = ParcelUtil.readSize(parcel, header);
            int start = parcel.dataPosition();
            if (field == 1) {
                key = parcel.readString();
            } else if (field == 2) {
                value = parcel.readString();
            }
            parcel.setDataPosition(start + size);
        }
        return new StringPair(key, value);
    }

    @Override
    public StringPair[] newArray(int size) {
        return new StringPair[size];
    }
}
