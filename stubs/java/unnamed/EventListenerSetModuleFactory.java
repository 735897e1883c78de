package unnamed;

import java.util.Set;
import javax.inject.Provider;

import java.util.Set;

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): a Dagger-generated factory of the SDK for EventListenerSetModule. Members the copies use only. */
public class EventListenerSetModuleFactory {
    public static Provider<Set<Result<ResultItem>>> create(AdViewModule a0, Provider<Request> a1) {
        return null;
    }
}
