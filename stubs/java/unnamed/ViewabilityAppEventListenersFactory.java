package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;
import org.json.JSONObject;

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): a Dagger-generated factory of the SDK for ViewabilityAppEventListeners. Members the copies use only. */
public class ViewabilityAppEventListenersFactory implements Factory {
    public static ViewabilityAppEventListenersFactory create(Provider<ViewabilityManager> a0, Provider a1, Provider<JSONObject> a2) {
        return null;
    }
    @Override
    public Object get() {
        return null;
    }
}
