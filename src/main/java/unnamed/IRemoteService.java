/*
 * Binder interface exposing a remote service's session object and its version number.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface IRemoteService extends IInterface {

    ObjectWrapper getSession() throws RemoteException;
    int getVersion() throws RemoteException;

}
