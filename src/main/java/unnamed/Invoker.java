package unnamed;

public interface Invoker extends ValueHandler {
  /**
   * Called with a target object, a name and a value, and returns a result.
   */
  Object invoke(Object object, String name, Object value);
}
