package unnamed;

import android.os.Bundle;
import java.util.List;
import java.util.Map;
import javax.inject.Provider;

import java.util.List;
import java.util.Map;

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): AdMob. Members the copies use only. */
public class BundleSource {
    public Map<String, List<Bundle>> getBundles(Provider a0, Object a1) {
        return null;
    }
}
