/*
 * An immutable reward type and amount that can be read from JSON, compared by value and written to
 * a Parcel as numbered fields.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;

public final class RewardBonus extends AbstractSafeParcelable {

    public final String rbType;
    public final int rbAmount;

    public RewardBonus(String rbType, int rbAmount) {
        this.rbType = rbType;
        this.rbAmount = rbAmount;
    }

    /**
     * Only the first object of the array is read, and a null or empty array gives null. Missing
     * keys give an empty string and 0 through optString and optInt, while a first element that is
     * not an object throws JSONException.
     */
    public static RewardBonus fromJson(JSONArray array) throws  JSONException {
        if (array != null && array.length() != 0) {
            return new RewardBonus(array.getJSONObject(0).optString("rb_type"), array.getJSONObject(0).optInt("rb_amount"));
        }
        return null;
    }

    public static final Parcelable.Creator<RewardBonus> CREATOR = new RewardBonusCreator();

    @Override
    public final boolean equals(Object o) {
        if (o != null && o instanceof RewardBonus) {
            final RewardBonus rewardBonus = (RewardBonus) o;
            if (ParcelUtil.equal((Object) this.rbType, (Object) rewardBonus.rbType) && ParcelUtil.equal(Integer.valueOf(this.rbAmount), Integer.valueOf(rewardBonus.rbAmount))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hashes the same two fields that equals compares, so equal bonuses hash alike.
        return Arrays.hashCode(new Object[]{this.rbType, this.rbAmount});
    }

    @Override
    public final void writeToParcel(final Parcel parcel, final int flags) {
        // The fields are written with ids 2 and 3 between beginning and finishing the header, and
        // the reading side has to use the same ids.
        final int headerStart = ParcelUtil.beginObjectHeader(parcel);
        ParcelUtil.writeString(parcel, 2, this.rbType, false);
        ParcelUtil.writeInt(parcel, 3, this.rbAmount);
        ParcelUtil.finishObjectHeader(parcel, headerStart);
    }
}
