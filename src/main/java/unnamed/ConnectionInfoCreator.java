/*
 * Parcelable creator that rebuilds a ConnectionInfo from tagged parcel fields. Field 1 is a
 * Bundle, field 2 an array of ApiFeature and field 3 an int; any other field is skipped. Fields
 * missing from the parcel stay null or 0.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class ConnectionInfoCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel in) {
        Bundle bundle = null;
        ApiFeature[] featureArr = null;
        int extaFeatureInfo = 0;
        int parcel = ParcelUtil.validateObjectHeader(in);
        while (in.dataPosition() < parcel) {
            int readInt = in.readInt();
            // The low 16 bits of each header give the field id; the full header is still passed on
            // so the helpers can read the field's size.
            int flags = 0xffff & readInt;
            if (flags != 1) {
                if (flags == 2) {
                    featureArr = ParcelUtil.createTypedArray(in, readInt, ApiFeature.CREATOR);
                } else if (flags != 3) {
                    ParcelUtil.skipUnknownField(in, readInt);
                } else {
                    extaFeatureInfo = ParcelUtil.readInt(in, readInt);
                }
            } else {
                bundle = ParcelUtil.createBundle(in, readInt);
            }
        }
        // Checks that reading stopped exactly at the object's end position taken from the header.
        ParcelUtil.ensureAtEnd(in, parcel);
        return new ConnectionInfo(bundle, featureArr, extaFeatureInfo);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ConnectionInfo[size];
    }
}
