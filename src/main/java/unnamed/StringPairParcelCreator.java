/*
 * Parcelable.Creator that rebuilds a StringPairParcel from a tagged-field parcel. Each field
 * starts with a header int whose low 16 bits give the field id, and readHeader returns the
 * position where the object's data ends.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class StringPairParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        String first = null;
        int version = 0;
        String second = null;
        // Fields may come in any order, and a field that is absent keeps its default of null or 0.
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of the header hold the field id.
            int fieldId = 0xffff & header;
            // Id 1 is read as version, 2 as first and 3 as second; any other id is skipped, so
            // extra fields don't break reading.
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        ParcelReader.skipField(parcel, header);
                        continue;
                    }
                    second = ParcelReader.readString(parcel, header);
                    continue;
                }
                first = ParcelReader.readString(parcel, header);
                continue;
            }
            version = ParcelReader.readInt(parcel, header);
        }
        // Runs after the loop to verify the read stopped exactly at end.
        ParcelReader.checkEnd(parcel, end);
        // The constructor takes version first, then the two strings, which differs from the
        // field-id order.
        return new StringPairParcel(version, first, second);
    }

    @Override
    public final Object[] newArray(int i) {
        return new StringPairParcel[i];
    }
}
