/*
 * Wraps an int that alone decides equality and hashing, so instances can serve as map keys; the
 * only constructor sets that int, and EMPTY is one shared instance.
 */
package unnamed;

public final class IntValueKey {
    public static final IntValueKey EMPTY = new IntValueKey();

    public final int value;

    public IntValueKey() {
        value = 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        IntValueKey that = (IntValueKey) obj;
        if (value != that.value) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Returning the int itself keeps hashCode consistent with equals, which compares only that
        // int.
        return value;
    }
}
