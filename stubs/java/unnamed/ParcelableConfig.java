package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for the measurement AppMetadata parcel (zzp): the app's identity and settings sent with each call. Members its callers use only. */
public class ParcelableConfig implements Parcelable {
    public static final Parcelable.Creator<ParcelableConfig> CREATOR = new ConfigParcelCreator();

    public final String packageName;
    public final String gmpAppId;
    public final String appVersion;
    public final String appStore;
    public final long gmpVersion;
    public final long devCertHash;
    public final String healthMonitor;
    public final boolean measurementEnabled;
    public final boolean firstOpen;
    public final long appVersionInt;
    public final String firebaseInstanceId;
    public final long dynamiteVersion;
    public final long installTime;
    public final int appType;
    public final boolean adIdCollection;
    public final boolean ssaidCollection;
    public final boolean deferredAnalytics;
    public final String adminAppId;
    public final Boolean allowAdPersonalization;
    public final long lastSyncTime;
    public final List<String> safelistedEvents;
    public final String timeZone;

    /** The SafeParcel field order (fields 2 to 24). */
    public ParcelableConfig(String packageName, String gmpAppId, String appVersion, String appStore, long gmpVersion, long devCertHash,
                            String healthMonitor, boolean measurementEnabled, boolean firstOpen, long appVersionInt, String firebaseInstanceId,
                            long dynamiteVersion, long installTime, int appType, boolean adIdCollection, boolean ssaidCollection,
                            boolean deferredAnalytics, String adminAppId, Boolean allowAdPersonalization, long lastSyncTime,
                            List<String> safelistedEvents, String timeZone) {
        this.packageName = packageName;
        this.gmpAppId = gmpAppId;
        this.appVersion = appVersion;
        this.appStore = appStore;
        this.gmpVersion = gmpVersion;
        this.devCertHash = devCertHash;
        this.healthMonitor = healthMonitor;
        this.measurementEnabled = measurementEnabled;
        this.firstOpen = firstOpen;
        this.appVersionInt = appVersionInt;
        this.firebaseInstanceId = firebaseInstanceId;
        this.dynamiteVersion = dynamiteVersion;
        this.installTime = installTime;
        this.appType = appType;
        this.adIdCollection = adIdCollection;
        this.ssaidCollection = ssaidCollection;
        this.deferredAnalytics = deferredAnalytics;
        this.adminAppId = adminAppId;
        this.allowAdPersonalization = allowAdPersonalization;
        this.lastSyncTime = lastSyncTime;
        this.safelistedEvents = safelistedEvents;
        this.timeZone = timeZone;
    }

    /** The order the measurement code builds it in (version code fourth, app store fifth). */
    public ParcelableConfig(String packageName, String gmpAppId, String appVersion, long appVersionInt, String appStore, long gmpVersion,
                            long devCertHash, String healthMonitor, boolean measurementEnabled, boolean firstOpen, String firebaseInstanceId,
                            long dynamiteVersion, long installTime, int appType, boolean adIdCollection, boolean ssaidCollection,
                            boolean deferredAnalytics, String adminAppId, Boolean allowAdPersonalization, long lastSyncTime,
                            List<String> safelistedEvents, String timeZone) {
        this(packageName, gmpAppId, appVersion, appStore, gmpVersion, devCertHash, healthMonitor, measurementEnabled, firstOpen,
                appVersionInt, firebaseInstanceId, dynamiteVersion, installTime, appType, adIdCollection, ssaidCollection,
                deferredAnalytics, adminAppId, allowAdPersonalization, lastSyncTime, safelistedEvents, timeZone);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Writes an empty SafeParcel object (the stand-in sends no fields). */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A bare 20293 has zero in its upper 16 bits, so readHeader takes it as an object of size
        // 0 and returns the current position as its end. The real parcel writes 0xFFFF0000 |
        // 20293, then a size int, then fields 2 to 24.
        dest.writeInt(20293);
    }
}
