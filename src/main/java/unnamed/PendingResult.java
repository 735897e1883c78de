/*
 * Abstract result that reports completion to a callback accepting R or a supertype of R.
 */
package unnamed;

public abstract class PendingResult<R extends StatusResult> {
    public abstract void setResultCallback(ResultHandler<? super R> callback);

    public interface ResultMarker {}
}
