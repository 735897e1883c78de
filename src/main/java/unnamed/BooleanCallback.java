/*
 * Single-method callback that receives a boolean connection state change.
 */
package unnamed;

public interface BooleanCallback {
    void onChanged(boolean connectState);
}
