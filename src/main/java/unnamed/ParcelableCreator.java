/*
 * Rebuilds a TokenDetails from a Parcel holding a header followed by tagged fields: an identifier
 * (1), a second string (2) and an AccessToken (3).
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateHeader(parcel);
        String identifier = null;
        String secondValue = null;
        AccessToken accessToken = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of each field header give the field id, e.g. 0x00080002 selects
            // field 2. Unknown ids are skipped, missing fields stay null, and a repeated id keeps
            // its last value.
            int fieldId = 0xffff & header;
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        ParcelReader.skipField(parcel, header);
                        continue;
                    }
                    accessToken = ParcelReader.readParcelable(parcel, header, AccessToken.CREATOR);
                    continue;
                }
                secondValue = ParcelReader.readString(parcel, header);
                continue;
            }
            identifier = ParcelReader.readString(parcel, header);
        }
        // Checks that reading stopped exactly at the end position computed from the header.
        ParcelReader.ensureAtEnd(parcel, end);
        return new TokenDetails(identifier, secondValue, accessToken);
    }

    @Override
    public final Object[] newArray(int length) {
        return new TokenDetails[length];
    }
}
