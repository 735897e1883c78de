/*
 * Rebuilds a StatusResponse from a Parcel by reading id-tagged fields until the end position given
 * by the block header. Fields with ids 1 to 5 are kept, unknown ids are skipped, and any field not
 * present keeps its default of 0, null or false.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class StatusCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelUtil.readHeader(parcel);
        IBinder binder = null;
        StatusInfo statusInfo = null;
        int code = 0;
        boolean firstFlag = false;
        boolean secondFlag = false;
        // Fields may come in any order; a later repeat of an id overwrites the earlier value.
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // the low 16 bits of the header hold the field id
            switch (65535 & header) {
                case 1:
                    code = ParcelUtil.readInt(parcel, header);
                    break;
                case 2:
                    binder = ParcelUtil.readBinder(parcel, header);
                    break;
                case 3:
                    statusInfo = ParcelUtil.readParcelable(parcel, header, StatusInfo.CREATOR);
                    break;
                case 4:
                    firstFlag = ParcelUtil.readBoolean(parcel, header);
                    break;
                case 5:
                    secondFlag = ParcelUtil.readBoolean(parcel, header);
                    break;
                default:
                    ParcelUtil.skipField(parcel, header);
                    break;
            }
        }
        // Confirms the read stopped at the block's end before the object is built.
        ParcelUtil.checkEnd(parcel, end);
        return new StatusResponse(code, binder, statusInfo, firstFlag, secondFlag);
    }

    @Override
    public final Object[] newArray(int i) {
        return new StatusResponse[i];
    }
}
