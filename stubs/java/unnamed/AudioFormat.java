package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for ExoPlayer's Format (parcelable). Members its callers use only. */
public class AudioFormat implements Parcelable {
    public final String mimeType;

    public AudioFormat(Parcel in) {
        this.mimeType = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mimeType);
    }
}
