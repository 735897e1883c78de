package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import java.util.*;
import java.util.concurrent.*;
import org.json.JSONObject;
import javax.inject.Provider;
import dagger.internal.Factory;

import android.os.Parcel;
import android.os.Parcelable;

import android.os.Parcel;
import android.os.Parcelable;

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): the Parcelable creator of ConfigParcelable. Members the copies use only. */
public class ConfigCreator implements Parcelable.Creator<ConfigParcelable> {
    @Override
    public ConfigParcelable createFromParcel(Parcel parcel) {
        return null;
    }

    @Override
    public ConfigParcelable[] newArray(int size) {
        return new ConfigParcelable[size];
    }
}
