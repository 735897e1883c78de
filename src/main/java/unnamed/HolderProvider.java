/*
 * Injection provider whose get call returns the view group held by the given holder.
 */
package unnamed;
import javax.inject.Provider;

public final class HolderProvider implements Provider {

    public final ViewGroupHolder holder;

    public HolderProvider(ViewGroupHolder holder) {
        this.holder = holder;
    }

    @Override
    public final Object get() {
        return holder.viewGroup;
    }
}
