/*
 * Parcelable creator that rebuilds a DescriptorHolder from a parcel. It reads only field 2 as a
 * ParcelFileDescriptor and skips all others, so the descriptor stays null when that field is
 * absent.
 */
package unnamed;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

public final class DescriptorHolderCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = ParcelUtil.validateObjectHeader(parcel);
    ParcelFileDescriptor descriptor = null;
    while (parcel.dataPosition() < end) {
      int header = parcel.readInt();
      // If field 2 appears more than once, the last value read replaces the earlier ones.
      if ((0xFFFF & header) != 2) {
        ParcelUtil.skipUnknownField(parcel, header);
        continue;
      }
      descriptor = ParcelUtil.createParcelable(parcel, header, ParcelFileDescriptor.CREATOR);
    }
    ParcelUtil.ensureAtEnd(parcel, end);
    return new DescriptorHolder(descriptor);
  }

  @Override
  public final Object[] newArray(int size) {
    return new DescriptorHolder[size];
  }
}
