/*
 * Adapts fastjson's ObjectDeserializer entry point to a wider readValue signature that subclasses
 * implement.
 */
package unnamed;

import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer;

import java.lang.reflect.Type;

public abstract class AbstractObjectReader implements ObjectDeserializer {
    public AbstractObjectReader() {
    }

    @Override
    public <T> T deserialze(DefaultJSONParser parser, Type type, Object o) {
        // At this entry point readValue always gets a null fieldName and 0, so implementations
        // must accept both.
        return readValue(parser, type, o, null, 0);
    }


    public abstract <T> T readValue(DefaultJSONParser defaultJsonParser, Type type, Object o, String fieldName , int i);
}
