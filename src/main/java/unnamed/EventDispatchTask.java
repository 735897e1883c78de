/*
 * When run, builds a ResultEvent with first argument 4 and null for the rest, and dispatches it
 * through the helper's callbacks, which must be a ClientManager.Dispatcher or the cast fails.
 */
package unnamed;

public final class EventDispatchTask implements Runnable {
  public final ClientHelper helper;
  
  public EventDispatchTask(ClientHelper paramClientHelper) {
    helper = paramClientHelper;
  }
  
  @Override
  public final void run() {
    CallbackTarget callbacks = helper.callbacks;
    ResultEvent event = new ResultEvent(4, null, null);
    ((ClientManager.Dispatcher) callbacks).dispatch(event);
  }
}
