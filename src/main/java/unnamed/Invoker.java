/*
 * fastjson serialize filter that takes an object, a property name and its value and returns an
 * object from invoke.
 */
package unnamed;

import com.alibaba.fastjson.serializer.SerializeFilter;

public interface Invoker extends SerializeFilter {
  Object invoke(Object object, String name, Object value);
}
