/*
 * Immutable Parcelable record of a Wi-Fi assessment: a Security level, four flags, a device int,
 * download and upload speeds, and ping. writeToParcel and CREATOR must agree on order: one
 * security byte, a four-boolean array (private, IP hidden, protected, hotspot), the device int, a
 * two-float array of speeds, then ping. Security travels as a byte code, but writeToParcel picks
 * the code by ordinal, so FULL, MEDIUM, LOW must keep that declaration order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public class ScanResult implements Parcelable
{
    public static final Parcelable.Creator<ScanResult> CREATOR;
    public final Security security;
    public final boolean isPrivate;
    public final boolean isIpHidden;
    public final boolean isWifiProtected;
    public final int device;
    public final float downloadSpeed;
    public final float uploadSpeed;
    public final int ping;
    public final boolean isHotspot;
    
    static {
        // An unknown security byte makes createFromParcel return null, and the remaining fields
        // are left unread in the parcel.
        CREATOR = (Parcelable.Creator)new Parcelable.Creator<ScanResult>() {
            public ScanResult createFromParcel(final Parcel parcel) {
                final Security securityFromCode = securityFromCode(parcel.readByte());
                if (securityFromCode == null) {
                    return null;
                }
                // Lengths must match what writeToParcel wrote; readBooleanArray and readFloatArray
                // throw when the stored length differs.
                final boolean[] array = new boolean[4];
                parcel.readBooleanArray(array);
                final int int1 = parcel.readInt();
                final float[] array2 = new float[2];
                parcel.readFloatArray(array2);
                // array[3] maps to isHotspot, matching the write side, and ping is read last.
                return new ScanResult(securityFromCode, array[0], array[1], array[2], int1, array2[0], array2[1], parcel.readInt(), array[3]);
            }
            
            public ScanResult[] newArray(final int n) {
                return null;
            }
        };
    }
    
    /**
     * Builds a result without speed measurements; speeds and ping start at zero, so
     * getDownloadLevel returns 0.
     */
    public ScanResult(final Security security, final boolean b, final boolean b2, final boolean b3, final int n, final boolean b4) {
        this.security = security;
        this.isPrivate = b;
        this.isIpHidden = b2;
        this.isWifiProtected = b3;
        this.device = n;
        this.downloadSpeed = 0.0f;
        this.uploadSpeed = 0.0f;
        this.ping = 0;
        this.isHotspot = b4;
    }
    
    /**
     * Copies the security-related fields from an earlier result and adds measured speeds, ping and
     * a new hotspot flag.
     */
    public ScanResult(final ScanResult scanResult, final float f, final float f2, final int n, final boolean b) {
        this.security = scanResult.security;
        this.isPrivate = scanResult.isPrivate;
        this.isIpHidden = scanResult.isIpHidden;
        this.isWifiProtected = scanResult.isWifiProtected;
        this.device = scanResult.device;
        this.downloadSpeed = f;
        this.uploadSpeed = f2;
        this.ping = n;
        this.isHotspot = b;
    }
    
    public ScanResult(final Security security, final boolean b, final boolean b2, final boolean b3, final int n, final float f, final float f2, final int n2, final boolean b4) {
        this.security = security;
        this.isPrivate = b;
        this.isIpHidden = b2;
        this.isWifiProtected = b3;
        this.device = n;
        this.downloadSpeed = f;
        this.uploadSpeed = f2;
        this.ping = n2;
        this.isHotspot = b4;
    }
    
    // Parcel code: 1 = LOW, 2 = MEDIUM, 3 = FULL.
    public static Security securityFromCode(final byte b) {
        if (b == 1) {
            return Security.LOW;
        }
        if (b == 2) {
            return Security.MEDIUM;
        }
        // Any other code, including the 0 that writeToParcel emits for an unmatched ordinal,
        // yields null.
        if (b != 3) {
            return null;
        }
        return Security.FULL;
    }
    
    /**
     * Buckets download speed into levels 0 to 3, and either speed at or below zero gives 0. For
     * example, 2.0 down and 1.0 up gives 2, 4.5 gives 3, 1.49 gives 1, and 3.0 down with 0 up
     * gives 0.
     */
    public int getDownloadLevel() {
        final float downloadSpeed = this.downloadSpeed;
        if (downloadSpeed <= 0.0f || this.uploadSpeed <= 0.0f) {
            return 0;
        }
        if (downloadSpeed > 0.0f && downloadSpeed < 1.5f) {
            return 1;
        }
        if (downloadSpeed >= 1.5f && downloadSpeed < 4.5f) {
            return 2;
        }
        if (downloadSpeed >= 4.5f) {
            return 3;
        }
        return 0;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("WifiAssessResult(");
        sb.append("Security: ");
        sb.append(this.security);
        sb.append(", ");
        sb.append("Private: ");
        sb.append(this.isPrivate);
        sb.append(", ");
        sb.append("IP Hidden: ");
        sb.append(this.isIpHidden);
        sb.append(", ");
        sb.append("Wifi Protected: ");
        sb.append(this.isWifiProtected);
        sb.append(", ");
        sb.append("Device: ");
        sb.append(this.device);
        sb.append(", ");
        sb.append("Download Speed: ");
        sb.append(this.downloadSpeed);
        sb.append(", ");
        sb.append("Upload Speed: ");
        sb.append(this.uploadSpeed);
        sb.append(", ");
        sb.append("ping: ");
        sb.append(this.ping);
        sb.append(")");
        return sb.toString();
    }
    
    @Override
    public void writeToParcel(final Parcel parcel, final int n) {
        // Inverse of securityFromCode: FULL (ordinal 0) is written as 3, MEDIUM (1) as 2, LOW (2)
        // as 1.
        switch (this.security.ordinal()) {
            default: {
                parcel.writeByte((byte)0);
                break;
            }
            case 2: {
                parcel.writeByte((byte)1);
                break;
            }
            case 1: {
                parcel.writeByte((byte)2);
                break;
            }
            case 0: {
                parcel.writeByte((byte)3);
                break;
            }
        }
        parcel.writeBooleanArray(new boolean[] { this.isPrivate, this.isIpHidden, this.isWifiProtected, this.isHotspot });
        parcel.writeInt(this.device);
        parcel.writeFloatArray(new float[] { this.downloadSpeed, this.uploadSpeed });
        parcel.writeInt(this.ping);
    }
    
    public enum Security
    {
        FULL, 
        MEDIUM, 
        LOW;
    }
}
