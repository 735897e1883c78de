/*
 * Growable list of primitive longs. Storage starts at 32 slots and doubles when full, so the 33rd
 * add grows it to 64. get checks the index against size, not against capacity.
 */
package unnamed;

import java.util.Arrays;

public final class LongList {
    public long[] elements = new long[32];
    public int size;

    public final void add(long value) {
        int size = this.size;
        long[] elements = this.elements;
        if (size == elements.length) {
            this.elements = Arrays.copyOf(elements, size << 1);
        }
        this.elements[this.size++] = value;
    }

    public final long get(int i) {
        if (i < 0 || i >= this.size) {
            throw new IndexOutOfBoundsException(StringConcat.concat(46, "Invalid index ", i, ", size is ", this.size));
        }
        return this.elements[i];
    }
}
