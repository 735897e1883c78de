package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): a Dagger-generated factory of the SDK for ViewTracker. Members the copies use only. */
public class ViewTrackerFactory implements Factory {
    public static ViewTrackerFactory create(ListenerRegistry a0, Object a1, Object a2, Provider<RequestInfo> a3, Object a4) {
        return null;
    }
    @Override
    public Object get() {
        return null;
    }
}
