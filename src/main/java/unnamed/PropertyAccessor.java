/*
 * Base for reflective property setters used while parsing JSON. setProperty writes a value into a
 * target through the descriptor's method when there is one, and through its field otherwise.
 * Subclasses supply writeTo and may override getOrder. Final properties are never replaced: the
 * value is copied into the object the target already holds, and nothing is written when that
 * holder is null. Reflection and cast failures are rethrown as a JSONException that names the
 * property.
 */
package unnamed;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.parser.DefaultJSONParser;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public abstract class PropertyAccessor
{
  public final JsonFieldInfo descriptor;
  public final Class<?> type;
  
  public PropertyAccessor(Class<?> paramClass, JsonFieldInfo paramJsonFieldInfo)
  {
    type = paramClass;
    descriptor = paramJsonFieldInfo;
  }
  
  public int getOrder()
  {
    return 0;
  }
  
  public void setProperty(Object target, Object value)
  {
    // A null value for a primitive property is dropped and the existing value kept, because
    // reflection cannot store null into a primitive.
    if ((value == null) && (descriptor.propertyType.isPrimitive())) {
      return;
    }
    try
    {
      Method getter = descriptor.getter;
      // A method, when present, takes precedence over the field. For final properties it is called
      // with no arguments to read the current holder; otherwise it is called with the value as its
      // only argument.
      if (getter != null)
      {
        // final properties are filled in place instead of being replaced
        if (descriptor.isFinal)
        {
          // Atomic holders receive the value through set and keep their identity: an existing
          // AtomicInteger(3) given AtomicInteger(7) stays the same instance but now holds 7.
          if (descriptor.propertyType == AtomicInteger.class)
          {
            AtomicInteger current = (AtomicInteger)getter.invoke(target);
            if (current != null) {
              current.set(((AtomicInteger)value).get());
            }
          }
          else if (descriptor.propertyType == AtomicLong.class)
          {
            AtomicLong current = (AtomicLong)getter.invoke(target);
            if (current != null) {
              current.set(((AtomicLong)value).get());
            }
          }
          else if (descriptor.propertyType == AtomicBoolean.class)
          {
            AtomicBoolean current = (AtomicBoolean)getter.invoke(target);
            if (current != null) {
              current.set(((AtomicBoolean)value).get());
            }
          }
          else if (Map.class.isAssignableFrom(getter.getReturnType()))
          {
            // In this branch the map test uses the method's return type, while the field branch
            // tests the descriptor's property type.
            Map current = (Map)getter.invoke(target);
            if (current != null) {
              // Maps and collections are merged without being cleared first: a list [a] given [b]
              // becomes [a, b], and a map keeps keys that the value lacks.
              current.putAll((Map)value);
            }
          }
          else
          {
            // Any other final type is treated as a Collection; a value that is not one fails the
            // cast and surfaces as a JSONException.
            Collection current = (Collection)getter.invoke(target);
            if (current != null) {
              current.addAll((Collection)value);
            }
          }
        }
        else {
          getter.invoke(target, new Object[] { value });
        }
        return;
      }
      // Without a method, the field is used, and final properties follow the same copy-in rules
      // through field.get.
      Field field = descriptor.field;
      if (descriptor.isFinal)
      {
        if (descriptor.propertyType == AtomicInteger.class)
        {
          AtomicInteger current = (AtomicInteger)field.get(target);
          if (current != null) {
            current.set(((AtomicInteger)value).get());
          }
        }
        else if (descriptor.propertyType == AtomicLong.class)
        {
          AtomicLong current = (AtomicLong)field.get(target);
          if (current != null) {
            current.set(((AtomicLong)value).get());
          }
        }
        else if (descriptor.propertyType == AtomicBoolean.class)
        {
          AtomicBoolean current = (AtomicBoolean)field.get(target);
          if (current != null) {
            current.set(((AtomicBoolean)value).get());
          }
        }
        else if (Map.class.isAssignableFrom(descriptor.propertyType))
        {
          Map current = (Map)field.get(target);
          if (current != null) {
            current.putAll((Map)value);
          }
        }
        else
        {
          Collection current = (Collection)field.get(target);
          if (current != null) {
            current.addAll((Collection)value);
          }
        }
      }
      else if (field != null)
      {
        // A non-final property with neither a method nor a field is silently skipped.
        field.set(target, value);
      }
      return;
    }
    catch (Exception e)
    {
      // The original exception is kept as the cause.
      StringBuilder message = new StringBuilder();
      message.append("set property error, ");
      message.append(descriptor.name);
      throw new JSONException(message.toString(), e);
    }
  }
  
  public abstract void writeTo(DefaultJSONParser paramDefaultJsonParser, Object paramObject, Type paramType, Map<String, Object> paramMap);
}
