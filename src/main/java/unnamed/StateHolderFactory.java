/*
 * Dagger-style provider whose get and static provide both return a new StateHolder on each call.
 * The null check follows the @Provides contract and cannot fail for a freshly built object.
 */
package unnamed;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class StateHolderFactory implements Provider {

    public static StateHolder provide() {
        StateHolder jars = new StateHolder();
        Preconditions.checkNotNull(jars, "Cannot return null from a non-@Nullable @Provides method");
        return jars;
    }


    @Override
    public final Object get() {
        return provide();
    }


    public static final StateHolderFactory INSTANCE = new StateHolderFactory();
}
