/*
 * Hands the binder from an Android service connection to one thread waiting in takeBinder, which
 * blocks until onServiceConnected queues it.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class BlockingServiceConnection implements ServiceConnection {

    public boolean bound = false;
    public final BlockingQueue<IBinder> binders = new LinkedBlockingQueue<>();

    public IBinder takeBinder() throws InterruptedException {
        // Only one call is allowed per instance; the flag is set before blocking, so a second
        // caller fails even while the first still waits.
        if (bound) throw new IllegalStateException();
        bound = true;
        return binders.take();
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        try {
            binders.put(iBinder);
        } catch (InterruptedException ignored) {
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
    }
}
