/*
 * A process-wide map of ad pages. Its get, put and remove methods lock the single instance, so
 * calls from several threads do not interleave.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Memory cache of loaded ad pages, keyed "posid_page_tabid".
 */
public class AdCache {
    public static final AdCache instance = new AdCache();
    public final Map<String, PageResult> pages = new HashMap<>();

    public static AdCache getInstance() {
        return instance;
    }

    public synchronized PageResult get(String key) {
        return pages.get(key);
    }

    public synchronized void put(String key, PageResult page) {
        pages.put(key, page);
    }

    public synchronized void remove(String key) {
        pages.remove(key);
    }
}
