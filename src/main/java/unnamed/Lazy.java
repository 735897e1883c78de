package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Holder of one instance made on first get() from the creator and its argument (later arguments
 * are ignored).
 */
public class Lazy<T, A> {
    private Function1<A, T> creator;
    private volatile T instance;

    public Lazy(Function1 creator) {
        this.creator = creator;
    }

    public T get(A arg) {
        T value = instance;
        if (value != null) {
            return value;
        }
        synchronized (this) {
            if (instance == null) {
                instance = creator.invoke(arg);
                creator = null;
            }
            return instance;
        }
    }
}
