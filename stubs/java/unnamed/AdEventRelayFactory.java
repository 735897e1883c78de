package unnamed;

import android.view.View;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): a Dagger-generated factory of the SDK for AdEventRelay. Members the copies use only. */
public class AdEventRelayFactory implements Factory {
    public static AdEventRelayFactory create(Object a0, Provider<ResultData> a1, Provider<RequestInfo> a2, Object a3, Provider<View> a4, Object a5) {
        return null;
    }
    @Override
    public Object get() {
        return null;
    }
}
