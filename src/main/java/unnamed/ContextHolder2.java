/*
 * Holds a HolderSource fixed at construction, plus a context and a label that both start null.
 */
package unnamed;

import android.content.Context;

public final class ContextHolder2 {
    public Context context;
    public String label;
    public final HolderSource source;
    
    public ContextHolder2(HolderSource source, AccessTag tag) {
        this.source = source;
    }
}
