package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;
import org.json.JSONObject;

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): AdMob Dagger factory. Members the copies use only. */
public class AdInfoFactory implements Factory {
    public AdInfoFactory(Provider<RequestInfo> a0, Object a1, Provider<JSONObject> a2, Object a3) {
    }
    @Override
    public Object get() {
        return null;
    }
}
