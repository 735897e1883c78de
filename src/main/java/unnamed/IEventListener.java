/*
 * Binder interface through which a remote side delivers event payloads.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface IEventListener extends IInterface {
    void onEvent(EventPayload event) throws RemoteException;
}
