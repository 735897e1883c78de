package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): a Dagger-generated factory of the SDK for ClickTracker. Members the copies use only. */
public class ClickTrackerFactory implements Factory {
    public static ClickTrackerFactory create(Provider<ClickEmitter> a0) {
        return null;
    }
    @Override
    public Object get() {
        return null;
    }
}
