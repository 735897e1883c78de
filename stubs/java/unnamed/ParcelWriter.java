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
import android.os.Parcelable;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): an ad-service type named ParcelWriter by the copies. Members the copies use only. */
public class ParcelWriter {
    /** Writes a binder interface as its binder, a Parcelable with a presence flag. */
    public static void write(Parcel parcel, IInterface value) {
        parcel.writeStrongBinder(value == null ? null : value.asBinder());
    }

    public static void write(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            value.writeToParcel(parcel, 0);
        }
    }

    // Added by lib-gms for the Play services copies.

    public static void writeStrongInterface(Parcel parcel, IInterface value) {
        write(parcel, value);
    }

    // Added by lib-gms for the Play services copies in unnamed.

    public static void writeBinder(Parcel parcel, android.os.IBinder binder) {
        parcel.writeStrongBinder(binder);
    }
}
