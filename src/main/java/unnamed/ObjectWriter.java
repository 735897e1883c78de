/*
 * fastjson writer contract that serializes one object, given its declared field type and feature
 * bits.
 */
package unnamed;

import com.alibaba.fastjson.serializer.JSONSerializer;

import java.io.IOException;
import java.lang.reflect.Type;

public interface ObjectWriter {

    void write(JSONSerializer jSONWriter, Object object, Type fieldType, int features) throws IOException;

}
