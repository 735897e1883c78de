/*
 * Validates a log tag on construction and stores nothing. null is rejected by checkNotNull, and a
 * tag over 23 characters, such as a 24-character one, throws IllegalArgumentException.
 */
package unnamed;

public final class LogTag
{
  public LogTag(String paramString)
  {
    ParcelUtil.checkNotNull(paramString, "log tag cannot be null");
    int i = (paramString.length() <= 23 ? 1 : 0);
    Object[] arrayOfObject = new Object[2];
    arrayOfObject[0] = paramString;
    arrayOfObject[1] = Integer.valueOf(23);
    if (i == 0)
      throw new IllegalArgumentException(String.format("tag \"%s\" is longer than the %d character maximum", arrayOfObject));
  }
}
