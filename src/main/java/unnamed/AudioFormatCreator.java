/*
 * Parcelable creator that rebuilds AudioFormat objects through AudioFormat's parcel constructor
 * and allocates typed AudioFormat arrays.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class AudioFormatCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new AudioFormat(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new AudioFormat[size];
    }
}
