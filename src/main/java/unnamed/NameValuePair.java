/*
 * An immutable pair of name and value strings with value equality and a
 * "Header[name=...,value=...]" string form.
 */
package unnamed;

import android.text.TextUtils;

public final class NameValuePair {
    public final String name;
    public final String value;

    public NameValuePair(String name, String value) {
        super();
        this.name = name;
        this.value = value;
    }

    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        }

        if(other != null) {
            Class otherClass = other.getClass();
            // Requires exactly this class; TextUtils.equals treats two nulls as equal.
            if(NameValuePair.class == otherClass) {
                return TextUtils.equals(this.name, ((NameValuePair)other).name) && TextUtils.equals(this.value, ((NameValuePair)other).value) ? true : false;
            }
        }

        return false;
    }

    @Override
    public final int hashCode() {
        // 31 times the name hash plus the value hash; name "a" (97) and value "b" (98) give 97 *
        // 31 + 98 = 3105.
        return (this.name.hashCode() * 0x1F + this.value.hashCode());
    }

    @Override
    public final String toString() {
        String name = this.name;
        String value = this.value;
        // The builder's starting capacity is derived from both strings through lengthPlus, with a
        // base of 20.
        return StringUtils.newBuilder(StringUtils.lengthPlus(value, StringUtils.lengthPlus(name, 20)), "Header[name=", name, ",value=", value).append("]").toString();
    }
}
