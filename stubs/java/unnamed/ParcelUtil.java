/*
 * The SafeParcel read helpers further down walk the layout as Play services' SafeParcelReader
 * does. The earlier members, such as beginHeader, writeString, readString, readBoolean and
 * finishObjectHeader, have empty bodies that ignore the parcel and give 0, null or false, where
 * the real ones read or write fields.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import java.util.*;
import java.util.concurrent.*;
import org.json.JSONObject;
import javax.inject.Provider;
import dagger.internal.Factory;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;
import java.util.ArrayList;

import android.os.IBinder;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;
import java.util.ArrayList;

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): an ad-service type named ParcelUtil by the copies. Members the copies use only. */
public class ParcelUtil {
    public static int beginHeader(Parcel a0) {
        return 0;
    }
    public static Object writeParcelable(Parcel a0, int a1, hn3 a2, int a3, boolean a4) {
        return null;
    }
    public static Object writeString(Parcel a0, int a1, String a2, boolean a3) {
        return null;
    }
    public static Object finishHeader(Parcel a0, int a1) {
        return null;
    }
    public static int validateObjectHeader(Parcel a0) {
        return 0;
    }
    public static Object skipUnknownField(Parcel a0, int a1) {
        return null;
    }
    public static ParcelFileDescriptor createParcelable(Parcel a0, int a1, Parcelable.Creator<ParcelFileDescriptor> a2) {
        return null;
    }
    public static Object ensureAtEnd(Parcel a0, int a1) {
        return null;
    }
    public static int validateHeader(Parcel a0) {
        return 0;
    }
    public static String readString(Parcel a0, int a1) {
        return null;
    }
    public static boolean readBoolean(Parcel a0, int a1) {
        return false;
    }
    public static ArrayList<String> readStringList(Parcel a0, int a1) {
        return null;
    }
    public static Object skipField(Parcel a0, int a1) {
        return null;
    }
    public static Object checkEnd(Parcel a0, int a1) {
        return null;
    }
    public static boolean equal(Object a0, Object a1) {
        return a0 == null ? a1 == null : a0.equals(a1);
    }
    public static int beginObjectHeader(Parcel a0) {
        return 0;
    }
    public static Object writeInt(Parcel a0, int a1, int a2) {
        return null;
    }
    public static Object finishObjectHeader(Parcel a0, int a1) {
        return null;
    }
    public static void notifyAdClicked(com.applovin.sdk.AppLovinAdClickListener listener, com.applovin.sdk.AppLovinAd ad) {
        if (listener != null) {
            listener.adClicked(ad);
        }
    }

    // Members added by lib-gms (Play services' SafeParcelReader/Writer and Preconditions, as the copies call them).
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }

    public static <T> T checkNotNull(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }

    public static String checkNotEmpty(String value) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return value;
    }

    public static void checkState(boolean state, Object message) {
        if (!state) {
            throw new IllegalStateException(String.valueOf(message));
        }
    }

    public static void checkArgument(boolean argument) {
        if (!argument) {
            throw new IllegalArgumentException();
        }
    }

    public static int readSize(Parcel parcel, int header) {
        return (header & 0xFFFF0000) != 0xFFFF0000 ? (header >> 16) & 0xFFFF : parcel.readInt();
    }

    public static void checkSize(Parcel parcel, int size, int expected) {
        // A size mismatch gives IllegalStateException in this stub, while Play services'
        // SafeParcelReader throws its own ParseException.
        if (size != expected) {
            throw new IllegalStateException("Expected size " + expected + " got " + size);
        }
    }

    public static int readHeader(Parcel parcel) {
        int header = parcel.readInt();
        int size = readSize(parcel, header);
        int start = parcel.dataPosition();
        // A wrong header id gives IllegalStateException here, while the real reader throws
        // ParseException. The real reader also rejects an end position before the start or past
        // the parcel's data size, and this stub does not check that.
        if ((header & 0xFFFF) != 20293) {
            throw new IllegalStateException("Expected object header. Got 0x" + Integer.toHexString(header));
        }
        return start + size;
    }

    public static int readObjectHeader(Parcel parcel) {
        return readHeader(parcel);
    }

    public static int readInt(Parcel parcel, int header) {
        checkSize(parcel, readSize(parcel, header), 4);
        return parcel.readInt();
    }

    public static long readLong(Parcel parcel, int header) {
        checkSize(parcel, readSize(parcel, header), 8);
        return parcel.readLong();
    }

    public static String createString(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        String value = parcel.readString();
        parcel.setDataPosition(start + size);
        return value;
    }

    public static ArrayList<String> createStringList(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        ArrayList<String> value = parcel.createStringArrayList();
        parcel.setDataPosition(start + size);
        return value;
    }

    public static Bundle createBundle(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        Bundle value = parcel.readBundle();
        parcel.setDataPosition(start + size);
        return value;
    }

    public static IBinder readBinder(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        IBinder value = parcel.readStrongBinder();
        parcel.setDataPosition(start + size);
        return value;
    }

    public static <T extends Parcelable> T readParcelable(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        int size = readSize(parcel, header);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        T value = creator.createFromParcel(parcel);
        parcel.setDataPosition(start + size);
        return value;
    }

    public static <T> T[] createTypedArray(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        int size = readSize(parcel, header);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        T[] value = parcel.createTypedArray(creator);
        parcel.setDataPosition(start + size);
        return value;
    }

    public static void writeFieldHeader(Parcel parcel, int id, int size) {
        parcel.writeInt(size >= 0xFFFF ? 0xFFFF0000 | id : (size << 16) | id);
        if (size >= 0xFFFF) {
            parcel.writeInt(size);
        }
    }

    public static void writeLong(Parcel parcel, int id, long value) {
        writeFieldHeader(parcel, id, 8);
        parcel.writeLong(value);
    }

    /**
     * Writes nothing and returns null, unlike SafeParcelWriter.writeParcelable, which writes a
     * field header and the value, or an empty field when writeNull is set.
     */
    public static Object writeParcelable(Parcel parcel, int id, Parcelable value, int flags, boolean writeNull) {
        return null;
    }

    public static FieldStringBuilder toStringHelper(Object owner) {
        return new FieldStringBuilder(owner);
    }
}
