package unnamed;

public interface ValueMatcher extends ValueHandler {
   /**
    * Gets the owning object, a name and the value to test.
    */
   boolean matches(Object object, String name, Object value);
}
