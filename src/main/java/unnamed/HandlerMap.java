/*
 * Routes a result's body entries to registered handlers. Each entry whose name is a key in the map
 * has its value passed to that handler, in entry order, and entries with no handler are skipped.
 * The same result is then returned as a completed task.
 */
package unnamed;

import java.util.Map;

public final class HandlerMap implements ResponseMapper {
    public Map<String, ValueHandler> handlers;
    
    public HandlerMap(final Map<String, ValueHandler> handlers) {
        this.handlers = handlers;
    }
    
    @Override
    public final Task apply(final Object o) throws Exception {
        // The input must be a ResultData, or the cast throws.
        final ResultData resultData = (ResultData)o;
        for (final NamedValue entry : resultData.body.entries) {
            if (this.handlers.containsKey(entry.name)) {
                this.handlers.get(entry.name).handle(entry.value);
            }
        }
        return ArrayUtil.completed(resultData);
    }
}
