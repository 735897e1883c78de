/*
 * Process-wide binding helper. It refuses to bind to a service whose explicit target package is
 * marked stopped, and otherwise passes binding and unbinding straight to the Context.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.Collections;
import java.util.List;

public class ConnectionTracker {
   /**
    * Volatile so that the double-checked locking in getInstance publishes a fully built instance
    * to other threads.
    */
   public static volatile ConnectionTracker instance;
   public static final Object lock = new Object();

   public ConnectionTracker() {
      List emptyList = Collections.EMPTY_LIST;
   }

   /**
    * Checks once without the lock for the common case, then again under it, so two racing threads
    * create only one instance.
    */
   public static ConnectionTracker getInstance() {
      if (instance == null) {
         synchronized(lock) {
            if (instance == null) {
               instance = new ConnectionTracker();
            }
         }
      }

      return instance;
   }

   public final boolean bindIfNotStopped(Context context, Intent intent, ServiceConnection connection, int flags) {
      ComponentName component = intent.getComponent();
      int stopped;
      // Only an intent with an explicit component is checked; implicit intents bind without the
      // stopped check.
      if (component != null) {
         String packageName = component.getPackageName();
         "com.google.android.gms".equals(packageName);
         try {
            // 0x200000 is ApplicationInfo.FLAG_STOPPED
            if ((PackageHelper.of(context).context.getPackageManager().getApplicationInfo(packageName, 0).flags & 0x200000) != 0) {
               stopped = 1;
            } else {
               stopped = 0;
            }
         } catch (PackageManager.NameNotFoundException e) {
            // An unknown or uninstalled package counts as not stopped, so the bind is still
            // attempted.
            stopped = 0;
         }
      } else {
         stopped = 0;
      }

      if (stopped != 0) {
         Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
         return false;
      }
      return context.bindService(intent, connection, flags);
   }

   public boolean bindService(Context context, Intent intent, ServiceConnection connection, int flags) {
      context.getClass().getName();
      return this.bindIfNotStopped(context, intent, connection, flags);
   }

   @SuppressLint("UntrackedBindService")
   public void unbindService(Context context, ServiceConnection connection) {
      context.unbindService(connection);
   }
}
