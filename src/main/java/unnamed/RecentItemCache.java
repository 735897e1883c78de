/*
 * Static, synchronized cache of at most ten ProfileInfo items. A key map gives lookup by key, and
 * a list keeps newest-first insertion order.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class RecentItemCache {

    public static HashMap<String, ProfileInfo> itemsByKey = new HashMap<String, ProfileInfo>();
    public static ArrayList<ProfileInfo> recentItems = new ArrayList<ProfileInfo>();

    public static synchronized void addRecent(ProfileInfo item) {
        if (item == null) return;

        // update time
        item.lastAccessTime = System.currentTimeMillis();

        // A duplicate key is neither re-added nor moved to the front. Only the passed object's
        // access time changes, and that object may not be the stored one.
        if (!itemsByKey.containsKey(item.getKey())) {
            itemsByKey.put(item.getKey(), item);
            recentItems.add(0, item);
        }

        // At most one item is added per call, so trimming one item keeps the size at ten. The
        // eleventh distinct item evicts the oldest entry, which sits at the end.
        if (recentItems.size() > 10) {
            ProfileInfo lastItem = recentItems.get(recentItems.size() - 1);
            if (itemsByKey.containsKey(lastItem.getKey())) {
                itemsByKey.remove(lastItem.getKey());
            }

            recentItems.remove(recentItems.size() - 1);
        }
    }

    public static synchronized ProfileInfo getByKey(String key) {

        // A null or empty key returns null without touching the map.
        if (TextUtils.isEmpty(key)) return null;
        if (!itemsByKey.containsKey(key)) return null;

        return itemsByKey.get(key);
    }
}
