/*
 * Wraps a String response body in a StringBundleWriter and returns it as an AsyncResult via
 * CommonUtils.wrap.
 */
package unnamed;

public final class StringMapper implements ResponseMapper {
  public static final ResponseMapper INSTANCE = new StringMapper();

  @Override public final AsyncResult map(Object value) {
    String bodyString = (String) value;
    return CommonUtils.wrap(new StringBundleWriter(bodyString));
  }
}
