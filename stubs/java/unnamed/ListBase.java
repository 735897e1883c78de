// Stands for protobuf-javalite's package-private AbstractProtobufList, the base of the list copy
// GrowableArrayList: a list that can be made immutable.
package unnamed;

import com.google.protobuf.Internal;

import java.util.AbstractList;

public abstract class ListBase<E> extends AbstractList<E> implements Internal.ProtobufList<E> {
    public boolean isMutable = true;

    @Override
    public boolean isModifiable() {
        return isMutable;
    }

    @Override
    public final void makeImmutable() {
        isMutable = false;
    }

    public void ensureMutable() {
        if (!isMutable) {
            throw new UnsupportedOperationException();
        }
    }
}
