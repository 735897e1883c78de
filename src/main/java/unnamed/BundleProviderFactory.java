/*
 * Produces an already completed task that holds a bundle filler for the stored URL, or holds null
 * when the URL is null; load simply delegates to provide.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

public final class BundleProviderFactory implements Loader<BundleFiller<Bundle>>
{
  public final Context context;
  public final String url;
  
  public BundleProviderFactory(Context paramContext, String paramString)
  {
    context = paramContext;
    url = paramString;
  }
  
  @Override
  public final Task<BundleFiller<Bundle>> load()
  {
    return provide();
  }
  
  public final Task<BundleFiller<Bundle>> provide()
  {
    return ArrayUtil.completed(url == null ? null : new UrlBundleFiller(this));
  }
}
