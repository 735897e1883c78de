/*
 * Gives every subclass a fixed describeContents result of zero.
 */
package unnamed;

public abstract class AbstractSafeParcelable implements SafeParcelable {
    @Override
    public final int describeContents() {
        return 0;
    }
}
