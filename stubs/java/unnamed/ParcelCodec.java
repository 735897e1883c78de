package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import java.util.*;
import java.util.concurrent.*;
import org.json.JSONObject;
import javax.inject.Provider;
import dagger.internal.Factory;

import android.os.IInterface;
import android.os.Parcel;

import android.os.IInterface;
import android.os.Parcel;

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): an ad-service type named ParcelCodec by the copies. Members the copies use only. */
public class ParcelCodec {
    public static Object writeTypedObject(Parcel a0, GassRequest a1) {
        return null;
    }
    public static GassResponse readTypedObject(Parcel a0, Object a1) {
        return null;
    }

    // Added by lib-gms for the Play services copies.

    public static void writeInterface(Parcel parcel, IInterface value) {
        parcel.writeStrongBinder(value == null ? null : value.asBinder());
    }
}
