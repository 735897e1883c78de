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

import android.os.Parcel;

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): obfuscated name; alias of unnamed/AbstractSafeParcelable.java. Members the copies use only. */
public class jh0 {
    public void writeToParcel(Parcel dest, int flags) {
    }
}
