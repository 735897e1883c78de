/*
 * Rebuilds a SignInAccount from a parcel laid out as tagged fields. readHeader gives the end
 * position, then the loop reads one field header at a time. The low 16 bits select the field: 4 is
 * the ID token, 7 the GoogleSignInAccount and 8 the display name. Any other id is skipped.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.SignInAccount;

public final class SignInAccountCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelUtil.readHeader(parcel);
        // Fields absent from the parcel keep these defaults: empty strings and a null account.
        String idToken = "";
        GoogleSignInAccount googleSignInAccount = null;
        String displayName = "";

        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Only the low 16 bits name the field; for example, header 0x00100004 masks to 4, the
            // ID token.
            switch (0xffff & header) {
                case 4: {
                    idToken = ParcelUtil.readString(parcel, header);
                    break;
                }
                case 7: {
                    googleSignInAccount = ParcelUtil.readParcelable(parcel, header,
                            GoogleSignInAccount.CREATOR);
                    break;
                }
                case 8: {
                    displayName = ParcelUtil.readString(parcel, header);
                    break;
                }
                default: {
                    // Unknown ids are skipped rather than rejected, and ParcelUtil moves past the
                    // field.
                    ParcelUtil.skipField(parcel, header);
                }
            }
        }

        // Checks that reading stopped exactly at the end position from the header.
        ParcelUtil.ensureAtEnd(parcel, end);
        return new SignInAccount(idToken, googleSignInAccount, displayName);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SignInAccount[size];
    }
}
