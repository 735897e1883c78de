/*
 * Callback that receives a single result of the type parameter.
 */
package unnamed;

public interface ResultCallback3<TResult> {

    void onResult(TResult result);
}
