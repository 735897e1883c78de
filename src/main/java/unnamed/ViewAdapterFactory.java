package unnamed;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Each get call asks every provider again and builds a new ViewAdapter.
 */
public final class ViewAdapterFactory implements InstanceFactory {
    public final InstanceProvider<TaskClient> modelProvider;
    public final InstanceProvider<ViewGroup> viewGroupProvider;
    public final InstanceProvider<ConfigSource> dataProvider;
    public final InstanceProvider<Context> contextProvider;

    public ViewAdapterFactory(InstanceProvider<TaskClient> model
                              , InstanceProvider<Context> context
                              , InstanceProvider<ConfigSource> data
                              , InstanceProvider<ViewGroup> viewGroup) {
        this.modelProvider = model;
        this.contextProvider = context;
        this.dataProvider = data;
        this.viewGroupProvider = viewGroup;
    }

    @Override
    public final Object get() {
        // The argument order is model, context, data, view group, which differs from the field
        // order.
        return new ViewAdapter(this.modelProvider.get()
                , this.contextProvider.get()
                , this.dataProvider.get()
                , this.viewGroupProvider.get());
    }
}
