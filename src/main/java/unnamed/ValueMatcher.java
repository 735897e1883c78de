/*
 * Fastjson filter that tests an object, a property name and its value.
 */
package unnamed;

import com.alibaba.fastjson.serializer.SerializeFilter;

public interface ValueMatcher extends SerializeFilter {
   boolean matches(Object object, String name, Object value);
}
