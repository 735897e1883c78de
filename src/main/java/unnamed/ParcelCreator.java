/*
 * Parcelable creator for CommentFrame: it rebuilds one from a Parcel, and newArray returns a typed
 * array whose slots start as null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new CommentFrame(parcel);
    }

    @Override
    public final Object[] newArray(int i) {
        return new CommentFrame[i];
    }
}
