/*
 * Adapter that ignores its argument and runs source.handler.query with the params, headers and
 * callback captured at construction, returning the query's result.
 */
package unnamed;

/**
 * Runs the query through the handler of the given {@link QuerySource}.
 */
public final class QueryFunction implements ApplyFunction
{
    public final QuerySource source;
    public final ResultData params;
    public final RequestInfo headers;
    public final QueryCallback callback;

    public QueryFunction(QuerySource ls, ResultData p, RequestInfo h, QueryCallback cb)
    {
        source = ls;
        params = p;
        headers = h;
        callback = cb;
    }

    @Override
    public Object apply(Object t) throws QueryException, RequestException
    {
        // The cast means only null is accepted as input; any other object fails with
        // ClassCastException.
        Void v = (Void) t;
        return source.handler.query(params, headers, callback);
    }
}
