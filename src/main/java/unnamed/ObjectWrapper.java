/*
 * Binder plumbing for the IObjectWrapper descriptor: asInterface turns an IBinder into an
 * ObjectWrapper, returning the in-process implementation when there is one and a proxy otherwise.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public interface ObjectWrapper extends IInterface {

    class ObjectWrapperStub extends BinderStub implements ObjectWrapper {

        /**
         * A null binder gives null; when queryLocalInterface returns nothing or a
         * non-ObjectWrapper, a new proxy is built on every call.
         */
        public static ObjectWrapper asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
            if (iInterface instanceof ObjectWrapper) {
                return (ObjectWrapper) iInterface;
            }
            return new ObjectWrapperProxy(binder);
        }

        public ObjectWrapperStub() {
            super("com.google.android.gms.dynamic.IObjectWrapper");
        }

        public static final class ObjectWrapperProxy extends BinderProxy implements ObjectWrapper {

            public ObjectWrapperProxy(IBinder iBinder) {
                super(iBinder, "com.google.android.gms.dynamic.IObjectWrapper");
            }
        }

    }

}
