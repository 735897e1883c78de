package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;
import org.json.JSONObject;

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): AdMob Dagger factory. Members the copies use only. */
public class KeyStoreListenersFactory implements Factory {
    public KeyStoreListenersFactory(Provider<JsonConfig> a0, Provider a1, Provider<JSONObject> a2) {
    }
    @Override
    public Object get() {
        return null;
    }
}
