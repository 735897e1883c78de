/*
 * Binder interface with two remote calls: a type string and a version code.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteInfoService extends IInterface {

    String getType() throws RemoteException;

    int getVersionCode() throws RemoteException;

}
