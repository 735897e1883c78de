/*
 * Injection provider that builds a new ServiceInstance on every get call from the current values
 * of its task client and context providers; nothing is cached between calls.
 */
package unnamed;
import javax.inject.Provider;

import android.content.Context;

public final class ServiceFactory implements Provider {
    public final Provider<TaskClient> dataSource;
    public final Provider<Context> appContext;
    
    public ServiceFactory(final Provider<TaskClient> dataSource, final Provider<Context> appContext) {
        this.dataSource = dataSource;
        this.appContext = appContext;
    }
    
    @Override
    public final Object get() {
        return new ServiceInstance(this.dataSource.get(), this.appContext.get());
    }
}
