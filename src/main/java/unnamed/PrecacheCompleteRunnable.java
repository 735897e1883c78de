/*
 * When run, sends a "precacheComplete" event through MediaEventBridge, carrying the source, the
 * cached location and the byte total captured at construction.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

final public class PrecacheCompleteRunnable implements Runnable {
    public final MediaEventBridge bridge;
    public final String src;
    public final String cachedSrc;
    public final int totalBytes;

    public PrecacheCompleteRunnable(MediaEventBridge bridge, String src, String cachedSrc, int totalBytes) {
        this.bridge = bridge;
        this.src = src;
        this.cachedSrc = cachedSrc;
        this.totalBytes = totalBytes;
    }

    @Override
    final public void run() {
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("event", "precacheComplete");
        hashMap.put("src", this.src);
        hashMap.put("cachedSrc", this.cachedSrc);
        // Every map value is a string, so totalBytes goes out as decimal text, e.g. 1048576
        // becomes "1048576".
        hashMap.put("totalBytes", Integer.toString(this.totalBytes));

        MediaEventBridge.dispatchEvent(this.bridge, "onPrecacheEvent", hashMap);
    }
}
