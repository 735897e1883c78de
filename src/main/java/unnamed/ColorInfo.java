/*
 * Describes color space, range, transfer and optional HDR static info bytes, and can travel
 * through a Parcel. The Parcel constructor reads exactly the sequence that writeToParcel writes,
 * and CREATOR builds instances on the receiving side. equals compares all four fields, with the
 * HDR bytes compared by content, and hashCode caches its result.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class ColorInfo implements Parcelable {
   public static final Parcelable.Creator<ColorInfo> CREATOR = new ColorInfoCreator();
   public final int colorRange;
   public final int colorSpace;
   public final int colorTransfer;
   /**
    * Zero means the hash is not yet computed, so a hash that works out to 0 is recomputed on each
    * call.
    */
   public int hashCodeCache;
   public final byte[] hdrStaticInfo;

   public ColorInfo(int colorSpace, int colorRange, int colorTransfer, byte[] hdrStaticInfo) {
      this.colorSpace = colorSpace;
      this.colorRange = colorRange;
      this.colorTransfer = colorTransfer;
      this.hdrStaticInfo = hdrStaticInfo;
   }

   public ColorInfo(Parcel parcel) {
      this.colorSpace = parcel.readInt();
      this.colorRange = parcel.readInt();
      this.colorTransfer = parcel.readInt();
      // An int flag, not a null marker, says whether the HDR byte array follows.
      boolean hasInfo = parcel.readInt() != 0;

      byte[] info;
      if (hasInfo) {
         info = parcel.createByteArray();
      } else {
         info = null;
      }

      this.hdrStaticInfo = info;
   }

   @Override
   public final int describeContents() {
      return 0;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other != null && ColorInfo.class == other.getClass()) {
         ColorInfo info = (ColorInfo)other;
         // Arrays.equals treats two null arrays as equal and compares contents otherwise.
         if (this.colorSpace == info.colorSpace && this.colorRange == info.colorRange && this.colorTransfer == info.colorTransfer && Arrays.equals(this.hdrStaticInfo, info.hdrStaticInfo)) {
            return true;
         }
      }

      return false;
   }

   @Override
   public final int hashCode() {
      if (this.hashCodeCache == 0) {
         int space = this.colorSpace;
         int range = this.colorRange;
         int transfer = this.colorTransfer;
         // Example: space 1, range 2, transfer 3 and no HDR bytes give 528 * 31 + 2 = 16370, then
         // 16370 * 31 + 3 = 507473, then 507473 * 31 = 15731663, plus 0 for the null array.
         this.hashCodeCache = Arrays.hashCode(this.hdrStaticInfo) + (((((space + 527) * 31 + range) * 31 + transfer) * 31));
      }

      return this.hashCodeCache;
   }

   @Override
   public final String toString() {
      int space = this.colorSpace;
      int range = this.colorRange;
      int transfer = this.colorTransfer;
      boolean hasInfo;
      if (this.hdrStaticInfo != null) {
         hasInfo = true;
      } else {
         hasInfo = false;
      }

      StringBuilder builder = new StringBuilder(55);
      builder.append("ColorInfo(");
      builder.append(space);
      builder.append(", ");
      builder.append(range);
      builder.append(", ");
      builder.append(transfer);
      builder.append(", ");
      // Only whether HDR info exists is printed, not its bytes.
      builder.append(hasInfo);
      builder.append(")");
      return builder.toString();
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      parcel.writeInt(this.colorSpace);
      parcel.writeInt(this.colorRange);
      parcel.writeInt(this.colorTransfer);
      int hasInfo;
      if (this.hdrStaticInfo != null) {
         hasInfo = 1;
      } else {
         hasInfo = 0;
      }

      // The field order here must stay in step with the Parcel constructor, or fields are read
      // shifted.
      parcel.writeInt(hasInfo);
      if (this.hdrStaticInfo != null) {
         parcel.writeByteArray(this.hdrStaticInfo);
      }

   }
}
