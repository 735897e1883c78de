/*
 * Parcelable creator for RemoteParcelData. createFromParcel delegates to the class's Parcel
 * constructor, and newArray returns an array of the requested length with every slot null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class RemoteParcelCreator implements Parcelable.Creator<RemoteParcelData> {
    public RemoteParcelCreator() {
    }

    @Override
    public final RemoteParcelData createFromParcel(Parcel parcel) {
        return new RemoteParcelData(parcel);
    }

    @Override
    public final RemoteParcelData[] newArray(int i) {
        return new RemoteParcelData[i];
    }
}
