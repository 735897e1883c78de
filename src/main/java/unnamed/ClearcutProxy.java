/*
 * Client-side binder proxy that packs a logEvent call into a parcel and sends it to the remote
 * object as transaction 8.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class ClearcutProxy extends ClearcutLoggerProxy implements ClearcutService {
  public ClearcutProxy(IBinder remote) {
    super(remote, "com.google.android.gms.ads.clearcut.IClearcut");
  }

  public final void logEvent(RemoteObjectWrapper context, String url, String content) throws RemoteException {
    Parcel data = obtainData();
    // The wrapped context goes first and the strings after it, the order the remote side reads
    // them in.
    ParcelCodec.writeInterface(data, context);
    data.writeString(url);
    data.writeString(null);
    sendTransaction(8, data);
  }
}
