/*
 * Handler that answers every request with an immutable empty set and never reads the request
 * itself.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;

public final class EmptyResultHandler extends BaseHandler {
    public EmptyResultHandler(TaskContext context) {
        super(context);
    }

    @Override
    public final Set<Result<ResultItem>> handle(Request request) {
        return Collections.emptySet();
    }
}
