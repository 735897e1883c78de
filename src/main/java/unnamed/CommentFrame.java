/*
 * A parcelable comment frame created with the fixed id "COMM" that holds a language, a description
 * and a text. Instances come either from the three strings or from a Parcel written by
 * writeToParcel. equals and hashCode compare the same three fields, so equal frames hash alike.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class CommentFrame extends TaggedFrame {
    public static final Parcelable.Creator<CommentFrame> CREATOR = new ParcelCreator();
    public final String description;
    public final String language;
    public final String text;

    /**
     * Reads in the same order writeToParcel writes (language, description, text); changing one
     * order without the other swaps fields.
     */
    public CommentFrame(Parcel in) {
        super("COMM");
        this.language = in.readString();
        this.description = in.readString();
        this.text = in.readString();
    }

    public CommentFrame(String language, String description, String text) {
        super("COMM");
        this.language = language;
        this.description = description;
        this.text = text;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // An exact class match is required, so an instance of a subclass never equals a
        // CommentFrame.
        if (obj == null || CommentFrame.class != obj.getClass()) {
            return false;
        }
        CommentFrame other = (CommentFrame) obj;
        return qi3Equals(this.description, other.description)
                && qi3Equals(this.language, other.language)
                && qi3Equals(this.text, other.text);
    }

    private static boolean qi3Equals(Object first, Object second) {
        return ObjectUtils.areEqual(first, second);
    }

    @Override
    public int hashCode() {
        // Each null field adds 0: with all three null, (0 + 527) * 31 = 16337, and 16337 * 31 =
        // 506447.
        int result = (((((this.language != null ? this.language.hashCode() : 0) + 527) * 31)
                + (this.description != null ? this.description.hashCode() : 0)) * 31)
                + (this.text != null ? this.text.hashCode() : 0);
        return result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.language);
        dest.writeString(this.description);
        dest.writeString(this.text);
    }
}
