package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for a saved-state record with parcelable entries (AndroidX-style SavedState). Members its callers use only. */
public class StateRecord {
    public static class Entry implements Parcelable {
        public final Bundle state;

        public Entry(Parcel in) {
            this.state = in.readBundle(Entry.class.getClassLoader());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeBundle(state);
        }
    }
}
