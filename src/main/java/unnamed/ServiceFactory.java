package unnamed;

import android.content.Context;

public final class ServiceFactory implements Provider {
    public final Provider2<TaskClient> dataSource;
    public final Provider2<Context> appContext;
    
    public ServiceFactory(final Provider2<TaskClient> dataSource, final Provider2<Context> appContext) {
        this.dataSource = dataSource;
        this.appContext = appContext;
    }
    
    /**
     * Each call builds a new ServiceInstance from fresh provider values. Nothing is cached.
     */
    @Override
    public final Object get() {
        return new ServiceInstance(this.dataSource.get(), this.appContext.get());
    }
}
