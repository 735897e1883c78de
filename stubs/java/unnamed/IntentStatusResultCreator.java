package unnamed;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for the SafeParcel creator of IntentStatusResult (fields 1 version, 2 result code, 3 intent). Members its callers use only. */
public class IntentStatusResultCreator implements Parcelable.Creator<IntentStatusResult> {
    @Override
    public IntentStatusResult createFromParcel(Parcel parcel) {
        int end = ParcelUtil.readHeader(parcel);
        int versionCode = 0;
        int resultCode = 0;
        Intent intent = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch (header & 0xFFFF) {
                case 1:
                    versionCode = ParcelUtil.readInt(parcel, header);
                    break;
                case 2:
                    resultCode = ParcelUtil.readInt(parcel, header);
                    break;
                case 3:
                    intent = ParcelUtil.readParcelable(parcel, header, Intent.CREATOR);
                    break;
                default:
                    parcel.setDataPosition(parcel.dataPosition() + ParcelUtil.readSize(parcel, header));
            }
        }
        // Real SafeParcel creators check here that reading stopped exactly at end and throw if
        // not; this stub builds the result without that check.
        return new IntentStatusResult(versionCode, resultCode, intent);
    }

    @Override
    public IntentStatusResult[] newArray(int size) {
        return new IntentStatusResult[size];
    }
}
