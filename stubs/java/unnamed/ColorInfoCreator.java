package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for ExoPlayer's ColorInfo Parcelable.Creator. Members its callers use only. */
public class ColorInfoCreator implements Parcelable.Creator<ColorInfo> {
    @Override
    public ColorInfo createFromParcel(Parcel in) {
        return new ColorInfo(in);
    }

    @Override
    public ColorInfo[] newArray(int size) {
        return new ColorInfo[size];
    }
}
