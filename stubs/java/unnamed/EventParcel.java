package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for the measurement EventParcel (zzau): an event name and its origin. Members its callers use only. */
public class EventParcel implements Parcelable {
    public static final Parcelable.Creator<EventParcel> CREATOR = new Parcelable.Creator<EventParcel>() {
        @Override
        public EventParcel createFromParcel(Parcel in) {
            return new EventParcel(in.readString(), in.readString(), in.readLong());
        }

        @Override
        public EventParcel[] newArray(int size) {
            return new EventParcel[size];
        }
    };

    public final String name;
    public final String origin;
    public final long timestamp;

    public EventParcel(String name, String origin, long timestamp) {
        this.name = name;
        this.origin = origin;
        this.timestamp = timestamp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(origin);
        dest.writeLong(timestamp);
    }
}
