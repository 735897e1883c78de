package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): AdMob Dagger factory; static create(. Members the copies use only. */
public class JsonConfigFactory implements Factory {
    public JsonConfigFactory(Provider<RequestInfo> a0) {
    }
    @Override
    public Object get() {
        return null;
    }
    public static JsonConfigFactory create(Provider<AdSettings> a0, Provider<AdClient> a1, Object a2, Provider<Analytics> a3, Object a4) {
        return null;
    }
}
