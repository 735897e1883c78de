/*
 * Builds a bundle of fingerprint values for a request from the shared fingerprint tracker and the
 * app settings. Fresh values from the tracker's store are written back into settings; otherwise
 * the stored settings values are used. The result is always wrapped in a FingerprintBundle, which
 * holds null when there is no tracker, both features are disabled or nothing was added.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.concurrent.Callable;

public final class FingerprintBundleCallable implements Callable {

    public final FingerprintSource source;

    public FingerprintBundleCallable(FingerprintSource source) {
        this.source = source;
    }

    @Override
    public final Object call() {
        AppServices services = AppServices.instance;
        AdUtils adUtils = services.adUtils;
        FingerprintTracker mFingerprint = services.state.getSettings().getFingerprintTracker();
        Bundle result = null;
        // Work goes on only if at least one of the fingerprint and vertical hash features is
        // enabled.
        if (mFingerprint != null && (!AppServices.instance.state.getSettings().isFingerprintDisabled()
                || !AppServices.instance.state.getSettings().isVerticalHashDisabled())) {
            // Pending work is flushed first so the store lookup below sees its latest values.
            if (mFingerprint.pending) {
                mFingerprint.flushPending();
            }
            FingerprintResult fingerprintResult = mFingerprint.store.lookup(mFingerprint.key);
            String fingerprint1;
            String fingerprint2;
            String hashCode;
            // When the store has a result, its fingerprint and vertical hash are saved to
            // settings, so they serve as a fallback on later calls that find nothing.
            if (fingerprintResult != null) {
                fingerprint1 = fingerprintResult.fingerprint;
                fingerprint2 = fingerprintResult.versionedFingerprint;
                hashCode = fingerprintResult.verticalHash;
                if (fingerprint1 != null) {
                    AppServices.instance.state.getSettings().setFingerprint(fingerprint1);
                }
                if (hashCode != null) {
                    AppServices.instance.state.getSettings().setVerticalHash(hashCode);
                }
            } else {
                // There is no versioned fingerprint in the fallback case, so fingerprint2 is null
                // here.
                fingerprint1 = AppServices.instance.state.getSettings().getFingerprint();
                hashCode = AppServices.instance.state.getSettings().getVerticalHash();
                fingerprint2 = null;
            }
            Bundle externalBundle = new Bundle(1);
            // When vertical hashing is enabled, "v_fp_vertical" is always set, and "no_hash"
            // stands in when no hash is known.
            if (!AppServices.instance.state.getSettings().isVerticalHashDisabled()) {
                if (hashCode != null && !TextUtils.isEmpty(hashCode)) {
                    externalBundle.putString("v_fp_vertical", hashCode);
                } else {
                    externalBundle.putString("v_fp_vertical", "no_hash");
                }
            }
            // The fingerprint is added only when it is known and the fingerprint feature is
            // enabled.
            if (fingerprint1 != null && !AppServices.instance.state.getSettings().isFingerprintDisabled()) {
                externalBundle.putString("fingerprint", fingerprint1);
                // "v_fp" is added whenever the versioned value differs from the plain one,
                // including when it is null; for example, "a" against "b" adds "v_fp" = "b".
                if (!fingerprint1.equals(fingerprint2)) {
                    externalBundle.putString("v_fp", fingerprint2);
                }
            }
            // An empty bundle becomes null, so callers can tell that no values were produced.
            if (!externalBundle.isEmpty()) {
                result = externalBundle;
            }
        }
        return new FingerprintBundle(result);
    }
}
