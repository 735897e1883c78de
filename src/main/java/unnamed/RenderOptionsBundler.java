/*
 * Copies two flags from its render options into a Bundle under the keys render_in_browser and
 * disable_ml. With null options the bundle is left unchanged, and the argument must be a Bundle.
 */
package unnamed;

import android.os.Bundle;

public final class RenderOptionsBundler implements BundleFiller
{
  public final RenderOptions options;
  
  public RenderOptionsBundler(RenderOptions paramOptions)
  {
    options = paramOptions;
  }
  
  @Override
  public final void fillBundle(Object paramObject)
  {
    Bundle bundle = (Bundle)paramObject;
    RenderOptions options = this.options;
    if (options != null)
    {
      bundle.putBoolean("render_in_browser", options.renderInBrowser());
      bundle.putBoolean("disable_ml", this.options.disableMl());
    }
  }
}
