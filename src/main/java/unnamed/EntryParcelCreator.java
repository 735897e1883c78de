/*
 * Parcelable creator for StateRecord.Entry: createFromParcel leaves all reading to the Entry
 * parcel constructor, and newArray returns a null-filled array of the requested length.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class EntryParcelCreator implements Parcelable.Creator<StateRecord.Entry> {
    @Override
    public final StateRecord.Entry createFromParcel(Parcel parcel) {
        return new StateRecord.Entry(parcel);
    }

    @Override
    public final StateRecord.Entry[] newArray(int i) {
        return new StateRecord.Entry[i];
    }
}
