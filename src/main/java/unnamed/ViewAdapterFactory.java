/*
 * Dagger factory that builds a new ViewAdapter on every get call. It pulls the task client,
 * context, config source and view group from their providers in that order.
 */
package unnamed;
import javax.inject.Provider;
import dagger.internal.Factory;

import android.content.Context;
import android.view.ViewGroup;

public final class ViewAdapterFactory implements Factory {
    public final Provider<TaskClient> modelProvider;
    public final Provider<ViewGroup> viewGroupProvider;
    public final Provider<ConfigSource> dataProvider;
    public final Provider<Context> contextProvider;

    /**
     * The constructor takes the view group last, and get passes the four values in the same order.
     */
    public ViewAdapterFactory(Provider<TaskClient> model
                              , Provider<Context> context
                              , Provider<ConfigSource> data
                              , Provider<ViewGroup> viewGroup) {
        this.modelProvider = model;
        this.contextProvider = context;
        this.dataProvider = data;
        this.viewGroupProvider = viewGroup;
    }

    @Override
    public final Object get() {
        return new ViewAdapter(this.modelProvider.get()
                , this.contextProvider.get()
                , this.dataProvider.get()
                , this.viewGroupProvider.get());
    }
}
