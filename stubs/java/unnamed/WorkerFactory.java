package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): AdMob Dagger factory. Members the copies use only. */
public class WorkerFactory implements Factory {
    public WorkerFactory(Provider<Scheduler> a0, Provider<TaskQueue> a1, Provider<Runnable> a2, Object a3) {
    }
    @Override
    public Object get() {
        return null;
    }
}
