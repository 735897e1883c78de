/*
 * Immutable user attribute with a name, a timestamp, an origin and at most one value, held in a
 * long, double or string slot, and written as a safe parcel. Constructors either take raw fields,
 * converting a type-1 float into the double slot, or sort a single Object value into its matching
 * slot with type 2. getValue returns the first non-null slot in long, double, string order.
 * writeToParcel emits field ids 1 to 8 except 5, and skips absent numbers.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class UserAttributeParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<UserAttributeParcel> CREATOR = new AnalyticsParcelCreator();
    public final int type;
    public final String name;
    public final long timestamp;
    public final Long longValue;
    public final Double doubleValue;
    public final String stringValue;
    public final String origin;


    public UserAttributeParcel(UserAttributeBuilder builder) {
        // Delegates to the Object-value constructor, so the builder's longValue must be null, a
        // Long, a String or a Double.
        this(builder.name, builder.timestamp, builder.longValue, builder.origin);
    }

    public UserAttributeParcel(int type, String name, long timestamp, Long longValue, Float floatValue,
                        String stringValue, String origin, Double doubleValue) {
        this.type = type;
        this.name = name;
        this.timestamp = timestamp;
        this.longValue = longValue;
        // For type 1, the float argument widened to double replaces the doubleValue argument,
        // which is then ignored; 1.5f becomes 1.5.
        if (type == 1) {
            this.doubleValue = floatValue != null ? floatValue.doubleValue() : null;
        } else {
            this.doubleValue = doubleValue;
        }

        this.stringValue = stringValue;
        this.origin = origin;
    }


    public UserAttributeParcel(String name, long timestamp, Object value, String origin) {
        ParcelUtil.checkNotNull(name);
        this.type = 2;
        this.name = name;
        this.timestamp = timestamp;
        this.origin = origin;

        // Fills exactly one slot, or none for null; any other type, such as Integer or Float, is
        // rejected.
        if (value == null) {
            this.longValue = null;
            this.doubleValue = null;
            this.stringValue = null;
        } else if (value instanceof Long) {
            this.longValue = (Long) value;
            this.doubleValue = null;
            this.stringValue = null;
        } else if (value instanceof String) {
            this.longValue = null;
            this.doubleValue = null;
            this.stringValue = (String) value;
        } else if (value instanceof Double) {
            this.longValue = null;
            this.doubleValue = (Double) value;
            this.stringValue = null;
        } else {
            throw new IllegalArgumentException("User attribute given of un-supported type");
        }
    }


    /**
     * Creates a valueless attribute with timestamp 0 and no origin.
     */
    public UserAttributeParcel(String name) {
        ParcelUtil.checkNotNull(name);
        this.type = 2;
        this.name = name;
        this.timestamp = 0L;
        this.longValue = null;
        this.doubleValue = null;
        this.stringValue = null;
        this.origin = null;
    }

    public final Object getValue() {
        if (this.longValue != null) {
            return this.longValue;
        } else if (this.doubleValue != null) {
            return this.doubleValue;
        } else {
            return this.stringValue != null ? this.stringValue : null;
        }
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The returned begin position must be passed to finishObjectHeader after every field has
        // been written.
        int beginPosition = ParcelUtil.beginObjectHeader(dest);
        ParcelUtil.writeInt(dest, 1, this.type);
        ParcelUtil.writeString(dest, 2, this.name, false);
        ParcelUtil.writeLong(dest, 3, this.timestamp);
        Long longValue = this.longValue;
        if (longValue != null) {
            // Nullable numbers get a hand-written header with their field id and an 8-byte size,
            // and are left out entirely when null.
            ParcelUtil.writeFieldHeader(dest, 4, 8);
            dest.writeLong(longValue);
        }

        ParcelUtil.writeString(dest, 6, this.stringValue, false);
        ParcelUtil.writeString(dest, 7, this.origin, false);
        Double doubleValue = this.doubleValue;
        if (doubleValue != null) {
            ParcelUtil.writeFieldHeader(dest, 8, 8);
            dest.writeDouble(doubleValue);
        }

        ParcelUtil.finishObjectHeader(dest, beginPosition);
    }
}
