/*
 * Parcelable result that pairs a version code and a result code with an optional Intent. getStatus
 * derives its Status from the result code, and writeToParcel writes the three fields under ids 1
 * to 3 inside an object header.
 */
package unnamed;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

public final class IntentStatusResult extends AbstractSafeParcelable implements StatusResult {
    public static final Parcelable.Creator<IntentStatusResult> CREATOR = new IntentStatusResultCreator();
    public final int versionCode;
    public int resultCode;
    public Intent intent;

    public IntentStatusResult(int versionCode, int resultCode, Intent intent) {
        this.versionCode = versionCode;
        this.resultCode = resultCode;
        this.intent = intent;
    }

    public IntentStatusResult() {
        // Defaults to version code 2, result code 0 and no intent.
        this(2, 0, null);
    }

    @Override
    public final Status getStatus() {
        // Result code 0 maps to Status.f; any other code maps to Status.i.
        return this.resultCode == 0 ? Status.f : Status.i;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The position returned here is passed to finishObjectHeader to close the header after the
        // fields.
        int beginObjectHeader = ParcelUtil.beginObjectHeader(parcel);
        ParcelUtil.writeInt(parcel, 1, this.versionCode);
        ParcelUtil.writeInt(parcel, 2, this.resultCode);
        ParcelUtil.writeParcelable(parcel, 3, this.intent, flags, false);
        ParcelUtil.finishObjectHeader(parcel, beginObjectHeader);
    }
}
