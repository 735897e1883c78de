package unnamed;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

/**
 * A List that forwards every operation to a delegate. type and value are transient, so only the
 * list contents are serialized.
 */
public class TypedList extends JSON implements List<Object>, Cloneable, RandomAccess, Serializable {
    public static final long serialVersionUID = 1L;
    public final List<Object> delegate;
    public transient Type type;
    public transient Object value;

    /**
     * Wraps the given list without copying, so changes through either are seen by both.
     */
    public TypedList(List<Object> delegate) {
        this.delegate = delegate;
    }

    public TypedList(int capacity) {
        this(new ArrayList<Object>(capacity));
    }

    public TypedList() {
        this(new ArrayList<Object>());
    }

    @Override
    public boolean add(Object object) {
        return delegate.add(object);
    }

    @Override
    public boolean addAll(Collection<? extends Object> collection) {
        return delegate.addAll(collection);
    }

    @Override
    public void clear() {
        delegate.clear();
    }

    /**
     * Returns a copy of this instance backed by a new list.
     */
    @SuppressWarnings("unchecked")
    @Override
    public Object clone() {
        // A shallow copy: the elements are shared, and type and value are not carried over.
        return new TypedList(new ArrayList<>(delegate));
    }

    @Override
    public boolean contains(Object object) {
        return delegate.contains(object);
    }

    @Override
    public boolean containsAll(Collection<?> collection) {
        return delegate.containsAll(collection);
    }

    @Override
    public boolean equals(Object object) {
        // Equality and hashing follow the delegate, so this equals any List with the same elements
        // in the same order.
        return delegate.equals(object);
    }

    @Override
    public int hashCode() {
        return delegate.hashCode();
    }

    @Override
    public int indexOf(Object object) {
        return delegate.indexOf(object);
    }

    @Override
    public boolean isEmpty() {
        return delegate.isEmpty();
    }

    @Override
    public Iterator<Object> iterator() {
        // Removal through the iterator acts directly on the delegate.
        return delegate.iterator();
    }

    @Override
    public int lastIndexOf(Object object) {
        return delegate.lastIndexOf(object);
    }

    @Override
    public ListIterator<Object> listIterator() {
        return delegate.listIterator();
    }

    @Override
    public boolean remove(Object object) {
        return delegate.remove(object);
    }

    @Override
    public boolean removeAll(Collection<?> collection) {
        return delegate.removeAll(collection);
    }

    @Override
    public boolean retainAll(Collection<?> collection) {
        return delegate.retainAll(collection);
    }

    @Override
    public Object set(int location, Object object) {
        // Unlike List.set, -1 appends and an index at or past the size pads with nulls. With size
        // 2, set(5, x) adds nulls at 2, 3 and 4, puts x at 5 and returns null. Other indexes
        // replace and return the old element.
        if (location == -1) {
            delegate.add(object);
            return null;
        } else if (delegate.size() <= location) {
            for (int i = delegate.size(); i < location; i++) {
                delegate.add(null);
            }
            delegate.add(object);
            return null;
        } else {
            return delegate.set(location, object);
        }
    }

    @Override
    public int size() {
        return delegate.size();
    }

    @Override
    public List<Object> subList(int start, int end) {
        // Returns a view of the delegate, not a TypedList.
        return delegate.subList(start, end);
    }

    @Override
    public Object[] toArray() {
        return delegate.toArray();
    }

    @Override
    public void add(int location, Object object) {
        delegate.add(location, object);
    }

    @Override
    public boolean addAll(int location, Collection<? extends Object> collection) {
        return delegate.addAll(location, collection);
    }

    @Override
    public Object get(int location) {
        return delegate.get(location);
    }

    @Override
    public ListIterator<Object> listIterator(int location) {
        return delegate.listIterator(location);
    }

    @Override
    public Object remove(int location) {
        return delegate.remove(location);
    }

    @Override
    public <T> T[] toArray(T[] array) {
        return delegate.toArray(array);
    }
}
