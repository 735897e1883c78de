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

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): GMS Binder proxy base; obtainParcel( transact(. Members the copies use only. */
public class BaseServiceProxy {
    public Parcel obtainParcel() {
        return null;
    }
    public Parcel transact(int a0, Parcel a1) {
        return null;
    }
}
