/*
 * A parcelable pair of a name and a version. The version in use is the long field, unless that
 * field holds -1, in which case the older int field stands in. Equality, hashing, the string form
 * and the parcel all go through getVersion. Two objects that keep the same effective version in
 * different fields therefore count as one.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class ApiFeature extends SafeParcelableBase {
    public static final Parcelable.Creator<ApiFeature> CREATOR = new ResultCreator();
    public final String name;
    @Deprecated
    public final int legacyVersion;
    public final long version;

    public ApiFeature(String name, int legacyVersion, long version) {
        super();
        this.name = name;
        this.legacyVersion = legacyVersion;
        this.version = version;
    }

    public long getVersion() {
        long version = this.version;
        // Example: new ApiFeature("x", 5, -1L) gives 5, and new ApiFeature("x", 0, 5L) also gives
        // 5, so the two are equal and hash alike.
        return version == -1L ? ((long)this.legacyVersion) : version;
    }

    @Override
    public boolean equals(Object other) {
        if(other instanceof ApiFeature) {
            ApiFeature feature = (ApiFeature) other;
            if((this.name != null && this.name.equals(feature.name) || this.name == null && feature.name == null) && this.getVersion() == feature.getVersion()) {
                return true;
            }
        }

        return false;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{this.name, Long.valueOf(this.getVersion())});
    }

    @Override
    public String toString() {
        FieldStringBuilder builder = ParcelUtil.toStringHelper(this);
        builder.add("name", this.name);
        builder.add("version", this.getVersion());
        return builder.toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int header = ParcelUtil.beginHeader(parcel);
        ParcelUtil.writeString(parcel, 1, this.name, false);
        ParcelUtil.writeInt(parcel, 2, this.legacyVersion);
        // Field 3 carries the effective version, not the raw long, so a reader gets the fallback
        // already applied while field 2 still holds the int.
        ParcelUtil.writeLong(parcel, 3, this.getVersion());
        ParcelUtil.finishHeader(parcel, header);
    }

}
