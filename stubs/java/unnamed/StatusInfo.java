package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import java.util.*;
import java.util.concurrent.*;
import org.json.JSONObject;
import javax.inject.Provider;
import dagger.internal.Factory;

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): parcelable with CREATOR read inside StatusCreator; also a DI value. Members the copies use only. */
public class StatusInfo implements android.os.Parcelable {

    // Added by lib-gms for the Play services copies in unnamed.

    public static final android.os.Parcelable.Creator<StatusInfo> CREATOR = new android.os.Parcelable.Creator<StatusInfo>() {
        @Override
        public StatusInfo createFromParcel(android.os.Parcel in) {
            return new StatusInfo();
        }

        @Override
        public StatusInfo[] newArray(int size) {
            return new StatusInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
    }
}
