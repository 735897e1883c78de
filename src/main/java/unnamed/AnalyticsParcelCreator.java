/*
 * Rebuilds a UserAttributeParcel from a parcel of tagged fields. Each field header carries an id
 * in its low 16 bits, and a matching ParcelUtil helper reads that field's value. The loop stops at
 * the end offset taken from the object header, and the end check runs afterwards. Fields that
 * never appear keep their defaults: 0 for version and timestamp, null for the rest.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class AnalyticsParcelCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The returned offset marks where this object's payload ends; every field read below must
        // stay before it.
        int end = ParcelUtil.validateObjectHeader(parcel);

        int version = 0;
        String name = null;
        long timestamp = 0L;
        Long longValue = null;
        Float floatValue = null;
        String stringValue = null;
        String extraValue = null;
        Double doubleValue = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Only the id is switched on, but the whole header goes to the ParcelUtil readers.
            switch (65535 & header) {
                case 1:
                    version = ParcelUtil.readInt(parcel, header);
                    continue;
                case 2:
                    name = ParcelUtil.createString(parcel, header);
                    continue;
                case 3:
                    timestamp = ParcelUtil.readLong(parcel, header);
                    continue;
                case 4:
                    int size = ParcelUtil.readSize(parcel, header);
                    // A size of 0 encodes a null Long; otherwise checkSize is given the 8 bytes a
                    // long occupies before the read.
                    if (size == 0) {
                        longValue = null;
                    } else {
                        ParcelUtil.checkSize(parcel, size, 8);
                        longValue = parcel.readLong();
                    }
                    continue;
                case 5:
                    size = ParcelUtil.readSize(parcel, header);
                    // Same null encoding as the Long field, checked against the 4 bytes of a
                    // float.
                    if (size == 0) {
                        floatValue = null;
                    } else {
                        ParcelUtil.checkSize(parcel, size, 4);
                        floatValue = parcel.readFloat();
                    }
                    continue;
                case 6:
                    stringValue = ParcelUtil.createString(parcel, header);
                    continue;
                case 7:
                    extraValue = ParcelUtil.createString(parcel, header);
                    continue;
                case 8:
                    size = ParcelUtil.readSize(parcel, header);
                    if (size == 0) {
                        doubleValue = null;
                    } else {
                        ParcelUtil.checkSize(parcel, size, 8);
                        doubleValue = parcel.readDouble();
                    }
                    continue;
                // Ids other than 1 to 8 go to skipUnknownField instead of ending the loop.
                default:
                    ParcelUtil.skipUnknownField(parcel, header);
            }
        }
        // Runs once the loop has reached or passed the end offset from the header.
        ParcelUtil.ensureAtEnd(parcel, end);
        return new UserAttributeParcel(version, name, timestamp, longValue, floatValue, stringValue, extraValue, doubleValue);
    }

    @Override
    public final Object[] newArray(int size) {
        // The array type matches what createFromParcel returns.
        return new UserAttributeParcel[size];
    }
}
