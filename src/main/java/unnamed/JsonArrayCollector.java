/*
 * Callable that waits on each future in a list and gathers the non-null JSONObject results into a
 * JSONArray. It wraps the array's string form in a JsonArrayResult, or returns null when no future
 * produced a result.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JsonArrayCollector implements Callable
{
    public final List futures;
    
    @Override
    public final Object call() throws InterruptedException, ExecutionException {
        final List futures = this.futures;
        final JSONArray array = new JSONArray();
        final Iterator iterator = futures.iterator();
        while (iterator.hasNext()) {
            // Each element must be a ResultFuture or the cast throws ClassCastException; get()
            // blocks until that task ends and rethrows its failure as ExecutionException.
            final Future future = (ResultFuture) iterator.next();
            if ((JSONObject) future.get() != null) {
                array.put(future.get());
            }
        }
        // No non-null results: nothing to report.
        if (array.length() == 0) {
            return null;
        }
        return new JsonArrayResult(array.toString());
    }
    
    public JsonArrayCollector(final List futures) {
        this.futures = futures;
    }
}
