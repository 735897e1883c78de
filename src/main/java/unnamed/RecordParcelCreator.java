/*
 * Parcelable creator for ParcelRecord: the ParcelRecord parcel constructor does all the reading,
 * and newArray allocates a null-filled array of the given length.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class RecordParcelCreator implements Parcelable.Creator<ParcelRecord> {
    @Override
    public final ParcelRecord createFromParcel(Parcel parcel) {
        return new ParcelRecord(parcel);
    }

    @Override
    public final ParcelRecord[] newArray(int i) {
        return new ParcelRecord[i];
    }
}
