package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for a measurement preference value (get/set), kept in memory. Members its callers use only. */
public class PrefValue<T> {
    private T value;

    public T get() {
        return value;
    }

    public void set(T value) {
        this.value = value;
    }

    // Added by lib-gms for the Play services copies in unnamed.

    public T getValue() {
        return value;
    }
}
