/*
 * Wraps another NameListSource and forwards both list lookups to it unchanged. A single static
 * Factory, whose Lazy base is given ByPassSettingFactory.INSTANCE, serves as the shared entry
 * point for wrappers.
 */
package unnamed;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class NameListWrapper implements NameListSource {
    /**
     * The factory's marker argument is unused, so null is passed.
     */
    public static final Factory FACTORY = new Factory(null);
    public final NameListSource delegate;

    public static final class Factory extends Lazy<NameListWrapper, NameListSource> {
        public Factory(DefaultConstructorMarker marker) {
            super(ByPassSettingFactory.INSTANCE);
        }
    }

    /**
     * The marker parameter is ignored; only the delegate is stored.
     */
    public NameListWrapper(NameListSource delegate, DefaultConstructorMarker marker) {
        this.delegate = delegate;
    }

    @Override
    public final List<String> getPrimaryList() {
        return this.delegate.getPrimaryList();
    }

    @Override
    public final List<String> getSecondaryList() {
        return this.delegate.getSecondaryList();
    }
}
