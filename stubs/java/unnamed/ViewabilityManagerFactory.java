package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): a Dagger-generated factory of the SDK for ViewabilityManager. Members the copies use only. */
public class ViewabilityManagerFactory implements Factory {
    public static ViewabilityManagerFactory create(Provider<Settings> a0, Provider<ViewabilityChecker> a1, Object a2, Provider<ViewabilityReporter> a3, Object a4) {
        return null;
    }
    @Override
    public Object get() {
        return null;
    }
}
