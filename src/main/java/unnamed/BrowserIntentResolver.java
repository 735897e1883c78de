/*
 * Finds the activity that would open a URL through a VIEW intent. As a Loader, it hands a
 * ResolveCallable wrapping this resolver to the task client, and that client's Task is the load
 * result.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

public final class BrowserIntentResolver implements Loader<ResolveResult> {
   public final TaskClient taskSource;
   public final Context context;

   public BrowserIntentResolver(TaskClient taskSource, Context context) {
      this.taskSource = taskSource;
      this.context = context;
   }

   public static ResolveInfo resolveUrl(PackageManager manager, String url) {
      // resolveActivity returns null when no activity can view the URL, so callers must handle a
      // null result.
      return manager.resolveActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)), 65536);
   }

   @Override
   public final Task<ResolveResult> load() {
      TaskClient taskSource = this.taskSource;
      ResolveCallable callable = new ResolveCallable(this);
      return ((TaskApi)taskSource).submit(callable);
   }
}
