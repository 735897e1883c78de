package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for Play services' ObjectWrapper: a local object wrapped as an IObjectWrapper binder. Members its callers use only. */
public class ObjectWrapperImpl<T> extends ObjectWrapper.ObjectWrapperStub implements RemoteObjectWrapper {
    public final T wrapped;

    public ObjectWrapperImpl(T wrapped) {
        this.wrapped = wrapped;
    }
}
