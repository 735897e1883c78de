/*
 * Base fastjson filter that passes a serializer and a separator character to subclasses through
 * thread-local slots during process().
 */
package unnamed;

import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.SerializeFilter;

public abstract class ThreadLocalConverter implements SerializeFilter {
  public static final ThreadLocal<JSONSerializer> contextHolder = new ThreadLocal();
  public static final ThreadLocal<Character> valueHolder = new ThreadLocal();

  static {
    Character.valueOf(',');
  }

  public abstract void process(Object object);
  
  public final char convertChar(JSONSerializer serializer, Object object, char separator)
  {
    contextHolder.set(serializer);
    valueHolder.set(Character.valueOf(separator));
    process(object);
    contextHolder.set(null);
    // process() may replace the separator in valueHolder, and the value found there afterwards is
    // returned; the serializer slot is cleared before returning.
    return ((Character)valueHolder.get()).charValue();
  }
}
