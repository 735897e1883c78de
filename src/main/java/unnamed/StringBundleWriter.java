/*
 * Writes its held string into a Bundle under key "ms". writeTo casts its argument, so any object
 * that is not a Bundle throws ClassCastException.
 */
package unnamed;

import android.os.Bundle;

public final class StringBundleWriter implements ValueWriter {
    public final String value;

    @Override
    public final void writeTo(Object setter) {
        ((Bundle) setter).putString("ms", this.value);
    }

    public StringBundleWriter(String str) {
        this.value = str;
    }
}
