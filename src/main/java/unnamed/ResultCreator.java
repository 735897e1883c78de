/*
 * Rebuilds an ApiFeature from a safe-parcel encoded Parcel by reading tagged fields up to the
 * object's end position. Field ids 1, 2 and 3 fill the name, minimum version and id. Unknown ids
 * are skipped, so absent fields keep their defaults of null, 0 and -1.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        String featureName = null;
        int minSupportedVersion = 0;
        long featureId = -1;
        int startPosition = ParcelUtil.readObjectHeader(parcel);
        while (parcel.dataPosition() < startPosition) {
            int header = parcel.readInt();
            // The low 16 bits of each header carry the field id.
            int fieldId = 0xffff & header;
            switch(fieldId) {
                case 1:
                    featureName = ParcelUtil.readString(parcel, header);
                    break;
                case 2:
                    minSupportedVersion = ParcelUtil.readInt(parcel, header);
                    break;
                case 3:
                    featureId = ParcelUtil.readLong(parcel, header);
                    break;
                default:
                    ParcelUtil.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Checks that reading stopped exactly at the recorded end position.
        ParcelUtil.ensureAtEnd(parcel, startPosition);
        return new ApiFeature(featureName, minSupportedVersion, featureId);
    }


    @Override
    public final Object[] newArray(int size) {
        return new ApiFeature[size];
    }
}
