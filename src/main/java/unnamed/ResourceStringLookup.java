/*
 * Looks up string resources by name in the package that owns a known common string resource, not
 * in the caller's package. getStringByName returns null when that package has no string of that
 * name.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

public class ResourceStringLookup {
    public final Resources resources;
    public final String packageName;

    public ResourceStringLookup(Context context) {
        ParcelUtil.checkNotNull((Object) context);
        Resources resources = context.getResources();
        this.resources = resources;
        this.packageName = resources.getResourcePackageName(CommonStrings.common_google_play_services_unknown_issue);
    }


    public String getStringByName(String str) {

        // getIdentifier returns 0 for an unknown name, which becomes the null result below.
        int resId = this.resources.getIdentifier(str, "string", this.packageName);
        if (resId == 0) {
            return null;
        }
        return this.resources.getString(resId);
    }
}
