/*
 * Array-backed protobuf list in which elements[0..size) hold the live items and any slots past
 * size are spare capacity. Every mutator calls ensureMutable first and bumps modCount. When the
 * array is full it grows to size*3/2+1. EMPTY is a shared instance marked immutable.
 */
package unnamed;

import com.google.protobuf.Internal;

import java.util.Arrays;
import java.util.RandomAccess;

public final class GrowableArrayList<E> extends ListBase<E> implements RandomAccess {
  public E[] elements;
  public int size;

  /**
   * Starts with a zero-length array and size 0, so the first add grows it to capacity 1.
   */
  public static final GrowableArrayList<Object> EMPTY = new GrowableArrayList<>(new Object[0], 0);

  static {
    // The shared empty instance is read-only.
    EMPTY.isMutable = false;
  }

  public GrowableArrayList(E[] elements, int size) {
    this.elements = elements;
    this.size = size;
  }

  @Override
  public final Internal.ProtobufList mutableCopyWithCapacity(int capacity) {
    // A capacity below size would cut off live items, so it is rejected. A larger capacity gives
    // extra slots that Arrays.copyOf fills with null.
    if (capacity < this.size) {
      throw new IllegalArgumentException();
    }
    E[] arr = Arrays.copyOf(this.elements, capacity);
    return new GrowableArrayList(arr, this.size);
  }

  @Override
  public final boolean add(E e) {
    ensureMutable();
    if (size == elements.length) {
      // Growth from a size of 0 gives 1, 4 gives 7 and 10 gives 16; the +1 lets an empty array
      // grow at all.
      elements = Arrays.copyOf(elements, (size * 3) / 2 + 1);
    }
    elements[size++] = e;
    modCount = modCount + 1;
    return true;
  }

  public final void checkIndex(int index) {
    if (index < 0 || index >= size) {
      throw new IndexOutOfBoundsException(outOfBoundsMessage(index));
    }
  }

  public final String outOfBoundsMessage(int index) {
    return StringUtils.concat(35, "Index:", index, ", Size:", size);
  }

  @Override
  public final E get(int index) {
    checkIndex(index);
    return elements[index];
  }

  @Override
  public final E remove(int index) {
    ensureMutable();
    checkIndex(index);
    E res = elements[index];
    // Removing the last item needs no shift, and only size drops.
    if (index < size - 1) {
      System.arraycopy(elements, index + 1, elements, index, size - index - 1);
    }
    --size;
    ++modCount;
    return res;
  }

  @Override
  public final E set(int index, E element) {
    ensureMutable();
    checkIndex(index);
    E res = elements[index];
    elements[index] = element;
    ++modCount;
    return res;
  }

  @Override
  public final int size() {
    return size;
  }

  @Override
  public final void add(int index, E element) {
    ensureMutable();
    // An index equal to size is allowed and appends.
    if (index < 0 || index > size) {
      throw new IndexOutOfBoundsException(outOfBoundsMessage(index));
    } else if (size < elements.length) {
      // There is room, so the tail shifts right by one to open the slot at index.
      System.arraycopy(elements, index, elements, index + 1, size - index);
    } else {
      int capacity = StringUtils.mulDivAdd(size, 3, 2, 1);
      E[] newElements = (E[]) new Object[capacity];
      // Copying into the new array in two parts around index leaves the gap without a second shift
      // pass.
      System.arraycopy(elements, 0, newElements, 0, index);
      System.arraycopy(elements, index, newElements, index + 1, size - index);
      elements = newElements;
    }
    elements[index] = element;
    ++size;
    ++modCount;
  }
}
