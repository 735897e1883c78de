/*
 * fastjson codec for AtomicReference, WeakReference and SoftReference. It writes the referent
 * itself and reads a value back into a new reference of the declared kind. INSTANCE is a shared,
 * stateless instance.
 */
package unnamed;

import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.ObjectSerializer;

import java.io.IOException;
import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicReference;

public class ReferenceCodec implements ObjectSerializer, ObjectDeserializer {
    public static final ReferenceCodec INSTANCE = new ReferenceCodec();

    @Override
    public void write(JSONSerializer jSONSerializer, Object obj, Object obj2, Type type, int i) throws IOException {
        Object obj3;
        // Any input that is neither an AtomicReference nor a Reference throws ClassCastException.
        // A cleared weak or soft reference writes null.
        if (obj instanceof AtomicReference) {
            obj3 = ((AtomicReference) obj).get();
        } else {
            obj3 = ((Reference) obj).get();
        }
        jSONSerializer.write(obj3);
    }

    @Override
    public <T> T deserialze(DefaultJSONParser defaultJSONParser, Type type, Object obj) {
        // The target type must be parameterized, such as AtomicReference<String>. A raw class
        // throws ClassCastException, and the first type argument decides how the inner value is
        // parsed.
        ParameterizedType parameterizedType = (ParameterizedType) type;
        // The value is parsed before the raw type is checked, so the JSON is already consumed when
        // an unsupported type throws below.
        Object value = defaultJSONParser.parseObject(parameterizedType.getActualTypeArguments()[0]);
        Type rawType = parameterizedType.getRawType();
        if (rawType == AtomicReference.class) {
            return (T) new AtomicReference(value);
        }
        if (rawType == WeakReference.class) {
            return (T) new WeakReference(value);
        }
        if (rawType == SoftReference.class) {
            return (T) new SoftReference(value);
        }
        // Any other raw type, such as PhantomReference, throws UnsupportedOperationException with
        // the type's name.
        throw new UnsupportedOperationException(rawType.toString());
    }

    @Override
    public int getFastMatchToken() {
        return 12;
    }
}
