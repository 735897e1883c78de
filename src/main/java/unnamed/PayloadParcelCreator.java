/*
 * Rebuilds a Payload from a parcel that holds a framed run of tagged fields. The header gives the
 * end position. Each field begins with an int whose low 16 bits select the field, and the matching
 * ParcelUtil reader consumes the rest. Unknown ids are skipped, and fields absent from the parcel
 * stay null or false.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class PayloadParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The returned value is the end position of this object's data, and the loop stops there.
        int end = ParcelUtil.validateHeader(parcel);
        String firstString = null;
        String secondString = null;
        ArrayList<String> firstList = null;
        ArrayList<String> secondList = null;

        boolean firstFlag = false;
        boolean secondFlag = false;
        boolean thirdFlag = false;
        boolean fourthFlag = false;
        while (parcel.dataPosition() < end) {
            // The whole header int, not only its id, goes to each reader. For example, a header
            // whose low 16 bits are 6 fills firstList.
            int readInt = parcel.readInt();
            // the field number is kept in the low 16 bits of the header
            switch (65535 & readInt) {
                case 2:
                    firstString = ParcelUtil.readString(parcel, readInt);
                    break;
                case 3:
                    secondString = ParcelUtil.readString(parcel, readInt);
                    break;
                case 4:
                    firstFlag = ParcelUtil.readBoolean(parcel, readInt);
                    break;
                case 5:
                    secondFlag = ParcelUtil.readBoolean(parcel, readInt);
                    break;
                case 6:
                    firstList = ParcelUtil.readStringList(parcel, readInt);
                    break;
                case 7:
                    thirdFlag = ParcelUtil.readBoolean(parcel, readInt);
                    break;
                case 8:
                    fourthFlag = ParcelUtil.readBoolean(parcel, readInt);
                    break;
                case 9:
                    secondList = ParcelUtil.readStringList(parcel, readInt);
                    break;
                default:
                    // Ids other than 2 through 9 are skipped rather than failing, so extra fields
                    // do not stop decoding.
                    ParcelUtil.skipField(parcel, readInt);
                    break;
            }
        }
        ParcelUtil.checkEnd(parcel, end);
        // The constructor order differs from the field ids: firstList comes after the two flags
        // with ids 4 and 5, and secondList comes last.
        return new Payload(firstString, secondString, firstFlag, secondFlag, firstList, thirdFlag, fourthFlag, secondList);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Payload[size];
    }
}
