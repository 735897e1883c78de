/*
 * Holds, in a mutable public field, an abstract Factory whose subclasses create a
 * BaseClientProvider and a ClientAdapter.
 */
package unnamed;

public class ComponentFactory {
    public Factory factory;

    public ComponentFactory(Factory f) {
        this.factory = f;
    }

    public static abstract class Factory {
        public abstract BaseClientProvider createProvider();

        public abstract ClientAdapter createAdapter();

    }
}
