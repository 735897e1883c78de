/*
 * Rebuilds a ParcelableConfig from a Parcel written as tagged fields. An object header fixes where
 * the object ends, and each field header's id then selects which local receives the value. Unknown
 * ids are skipped, and the collected values go to the constructor in a fixed order. Fields that
 * never appear keep their starting values.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class ConfigParcelCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = ParcelUtil.readHeader(parcel);
      long long6 = 0L;
      long long7 = 0L;
      long long13 = 0L;
      long long14 = 0L;
      long long22 = 0L;
      String string2 = null;
      String string3 = null;
      String string4 = null;
      String string5 = null;
      String string8 = null;
      String string12 = null;
      String string19 = null;
      Boolean flag21 = null;
      ArrayList<String> list23 = null;
      String string24 = null;
      // The starting values are not all zero: field 11 starts at -2147483648, and fields 9, 16 and
      // 17 start at true.
      long long11 = -2147483648L;
      boolean flag9 = true;
      boolean flag10 = false;
      int int15 = 0;
      boolean flag16 = true;
      boolean flag17 = true;
      boolean flag18 = false;

      // Fields may arrive in any order and may repeat; a later occurrence overwrites an earlier
      // one.
      while (parcel.dataPosition() < end) {
         int header = parcel.readInt();
         // the low 16 bits of the header hold the field id
         switch (0xffff & header) {
         case 2:
            string2 = ParcelUtil.readString(parcel, header);
            continue;
         case 3:
            string3 = ParcelUtil.readString(parcel, header);
            continue;
         case 4:
            string4 = ParcelUtil.readString(parcel, header);
            continue;
         case 5:
            string5 = ParcelUtil.readString(parcel, header);
            continue;
         case 6:
            long6 = ParcelUtil.readLong(parcel, header);
            continue;
         case 7:
            long7 = ParcelUtil.readLong(parcel, header);
            continue;
         case 8:
            string8 = ParcelUtil.readString(parcel, header);
            continue;
         case 9:
            flag9 = ParcelUtil.readBoolean(parcel, header);
            continue;
         case 10:
            flag10 = ParcelUtil.readBoolean(parcel, header);
            continue;
         case 11:
            long11 = ParcelUtil.readLong(parcel, header);
            continue;
         case 12:
            string12 = ParcelUtil.readString(parcel, header);
            continue;
         case 13:
            long13 = ParcelUtil.readLong(parcel, header);
            continue;
         case 14:
            long14 = ParcelUtil.readLong(parcel, header);
            continue;
         case 15:
            int15 = ParcelUtil.readInt(parcel, header);
            continue;
         case 16:
            flag16 = ParcelUtil.readBoolean(parcel, header);
            continue;
         case 17:
            flag17 = ParcelUtil.readBoolean(parcel, header);
            continue;
         case 18:
            flag18 = ParcelUtil.readBoolean(parcel, header);
            continue;
         case 19:
            string19 = ParcelUtil.readString(parcel, header);
            continue;
         // Field 21 is a three-state Boolean. A payload size of 0 leaves it null. Any other size
         // goes through checkSize with 4 before a single int is read, and a nonzero int means
         // true.
         case 21: {
            int size = ParcelUtil.readSize(parcel, header);
            if (size == 0) {
               flag21 = null;
               continue;
            }
            ParcelUtil.checkSize(parcel, size, 4);
            flag21 = parcel.readInt() != 0;
            continue;
         }
         case 22:
            long22 = ParcelUtil.readLong(parcel, header);
            continue;
         case 23:
            list23 = ParcelUtil.createStringList(parcel, header);
            continue;
         case 24:
            string24 = ParcelUtil.readString(parcel, header);
            continue;
         // Ids with no case, such as 20 or any id above 24, are passed to skipField so reading
         // continues with the next header.
         default:
            ParcelUtil.skipField(parcel, header);
            continue;
         }
      }

      // The loop exits once the position reaches or passes end, and checkEnd then receives that
      // same end.
      ParcelUtil.checkEnd(parcel, end);
      // Argument order follows field ids 2 through 24, with 20 absent. Reordering arguments would
      // swap same-typed values without any error.
      return new ParcelableConfig(string2, string3, string4, string5, long6, long7, string8, flag9, flag10, long11, string12, long13, long14, int15, flag16, flag17, flag18, string19, flag21, long22, list23, string24);
   }

   @Override
   public final Object[] newArray(int size) {
      return new ParcelableConfig[size];
   }
}
