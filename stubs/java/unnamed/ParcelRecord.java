package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for an AdMob parcelable record read field by field. Members its callers use only. */
public class ParcelRecord implements Parcelable {
    public final Bundle data;

    public ParcelRecord(Parcel in) {
        this.data = in.readBundle(ParcelRecord.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(data);
    }
}
