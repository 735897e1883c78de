/*
 * Writes three boolean flags into an Android Bundle under short keys. The first two flags are set
 * to false in the constructor and are final, so they are written as false every time; only
 * arLowRes comes from the caller.
 */
package unnamed;

import android.os.Bundle;

public final class BundleFlagsSaver implements BundleContributor {
    public final boolean pcbgEnabled;
    public final boolean phbgEnabled;
    public final boolean arLowRes;
    public BundleFlagsSaver(boolean arLowRes) {
        this.pcbgEnabled = false;
        this.phbgEnabled = false;
        this.arLowRes = arLowRes;
    }
    @Override
    public final void saveToBundle(Object obj) {
        Bundle bundle = (Bundle) obj;
        bundle.putBoolean("c_pcbg", this.pcbgEnabled);
        bundle.putBoolean("c_phbg", this.phbgEnabled);
        bundle.putBoolean("ar_lr", this.arLowRes);
    }
}
