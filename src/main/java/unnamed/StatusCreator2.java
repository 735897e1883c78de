/*
 * Rebuilds a Status from a parcel laid out as tagged fields. A leading header gives the end
 * position, and the low 16 bits of each field header select the field. Ids 1, 2, 3 and 1000 hold
 * the status code, message, PendingIntent and version code. Unknown ids are skipped, and fields
 * missing from the parcel keep their defaults of 0 or null.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

public final class StatusCreator2 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        final int end = ParcelUtil.readHeader(parcel);
        int versionCode = 0;
        String message = null;
        PendingIntent pendingIntent = null;
        int statusCode = 0;
        while (parcel.dataPosition() < end) {
            final int header = parcel.readInt();
            // Only the low 16 bits pick the case; the full header is passed on to each reader and
            // to skipField.
            switch (0xffff & header) {
                case 1: {
                    statusCode = ParcelUtil.readInt(parcel, header);
                    continue;
                }
                case 2: {
                    message = ParcelUtil.readString(parcel, header);
                    continue;
                }
                case 3: {
                    pendingIntent = ParcelUtil.readParcelable(parcel, header, PendingIntent.CREATOR);
                    continue;
                }
                case 1000: {
                    versionCode = ParcelUtil.readInt(parcel, header);
                    continue;
                }
                default: {
                    ParcelUtil.skipField(parcel, header);
                    continue;
                }
            }
        }
        ParcelUtil.ensureAtEnd(parcel, end);
        return new Status(versionCode, statusCode, message, pendingIntent);
    }
    
    @Override
    public final Object[] newArray(final int n) {
        return new Status[n];
    }
}
