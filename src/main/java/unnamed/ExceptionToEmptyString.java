/*
 * Mapper that turns any Exception into an empty string, whatever its message.
 */
package unnamed;

public final class ExceptionToEmptyString implements Mapper {
  public static final Mapper INSTANCE = new ExceptionToEmptyString();

  @Override
  public final Object apply(Object t) {
    Exception e = (Exception) t;
    return "";
  }
}
