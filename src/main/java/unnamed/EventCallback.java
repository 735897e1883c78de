/*
 * Single-method callback that receives an event of any type.
 */
package unnamed;

public interface EventCallback {

    void onEvent(Object event);
}
