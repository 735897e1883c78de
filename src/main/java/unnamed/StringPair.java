/*
 * An immutable pair of strings that can be put in a Parcel. writeToParcel writes the key as field
 * 1 and the value as field 2 inside a header, and CREATOR reads a pair back.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class StringPair
        extends SafeParcelableBase {
    public static final Parcelable.Creator<StringPair> CREATOR = new StringPairCreator();
    public final String key;
    public final String value;

    public StringPair(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // The header is finished only after both fields are written, so it spans both of them.
        int headerPosition = ParcelUtil.beginHeader(out);
        ParcelUtil.writeString(out, 1, this.key, false);
        ParcelUtil.writeString(out, 2, this.value, false);
        ParcelUtil.finishHeader(out, headerPosition);
    }
}
