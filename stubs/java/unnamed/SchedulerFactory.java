package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): a Dagger-generated factory of the SDK for Scheduler. Members the copies use only. */
public class SchedulerFactory implements Factory {
    public static SchedulerFactory create(Provider<ResultData> a0, Provider<RequestInfo> a1, Provider<InterceptorChain> a2, Provider<LifecycleDispatcher> a3, Object a4, Provider<EventSource> a5) {
        return null;
    }
    @Override
    public Object get() {
        return null;
    }
}
