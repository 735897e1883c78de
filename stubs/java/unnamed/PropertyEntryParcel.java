package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for the measurement conditional user property parcel (zzab): an app id, a name and a value. Members its callers use only. */
public class PropertyEntryParcel implements Parcelable {
    public static final Parcelable.Creator<PropertyEntryParcel> CREATOR = new Parcelable.Creator<PropertyEntryParcel>() {
        @Override
        public PropertyEntryParcel createFromParcel(Parcel in) {
            return new PropertyEntryParcel(in.readString(), in.readString(), in.readString());
        }

        @Override
        public PropertyEntryParcel[] newArray(int size) {
            return new PropertyEntryParcel[size];
        }
    };

    public final String appId;
    public final String name;
    public final String value;

    public PropertyEntryParcel(String appId, String name, String value) {
        this.appId = appId;
        this.name = name;
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes plain strings in order with no SafeParcel object header, which Play services' own
     * measurement parcels write first.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appId);
        dest.writeString(name);
        dest.writeString(value);
    }
}
