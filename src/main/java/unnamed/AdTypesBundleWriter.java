/*
 * Writes a list of ad type strings into an Android Bundle under the "ad_types" key.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;

public final class AdTypesBundleWriter implements BundleWriter {
    public final ArrayList adTypes;

    public AdTypesBundleWriter(ArrayList arrayList) {
        this.adTypes = arrayList;
    }

    @Override
    public final void writeTo(Object obj) {
        // The caller must pass a Bundle, or the cast throws ClassCastException.
        ArrayList arrayList = this.adTypes;
        ((Bundle) obj).putStringArrayList("ad_types", arrayList);
    }
}
