/*
 * Builds a value lazily from one argument and caches it. An unlocked volatile read serves values
 * already built. The first caller builds the value under the holder's lock, and the creator is
 * then cleared.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public class LazyHolder<T, A> {
    public volatile T cachedValue;
    public Function1<? super A, ? extends T> creator;

    public LazyHolder(Function1<? super A, ? extends T> creator) {
        this.creator = creator;
    }

    public final T get(A arg) {
        T value = cachedValue;
        // The volatile read lets later callers skip the lock once a value is published.
        if (value != null) return value;

        synchronized (this) {
            // Read again under the lock, because another thread may have built the value while
            // this one waited; without this check the creator could run twice.
            T value2 = cachedValue;
            if (value2 == null) {
                // The creator is dropped once the value has been built
                value2 = creator.invoke(arg);
                cachedValue = value2;
                creator = null;
            }
            return value2;
        }
    }
}
