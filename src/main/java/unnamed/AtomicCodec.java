/*
 * Converts Java atomic wrappers to and from JSON for fastjson. write prints AtomicInteger and
 * AtomicLong as bare numbers, AtomicBoolean as a literal, and the two atomic array types as JSON
 * arrays. deserialze reads only arrays back, into AtomicIntegerArray or AtomicLongArray. The one
 * shared INSTANCE serves both directions, and getFastMatchToken tells the parser to expect input
 * that starts with '['.
 */
package unnamed;

import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.JSONLexer;
import com.alibaba.fastjson.parser.JSONToken;
import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.ObjectSerializer;
import com.alibaba.fastjson.serializer.SerializeWriter;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.alibaba.fastjson.util.TypeUtils;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicIntegerArray;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicLongArray;

public class AtomicCodec implements ObjectSerializer, ObjectDeserializer {

    final public static AtomicCodec INSTANCE = new AtomicCodec();

    public AtomicCodec() {

    }

    @Override
    public void write(JSONSerializer serializer, Object object, Object fieldName, Type fieldType, int features) throws IOException {
        final SerializeWriter out = serializer.out;

        if (object instanceof AtomicInteger) {
            AtomicInteger atomic = (AtomicInteger) object;
            out.writeInt(atomic.get());
            return;
        }

        if (object instanceof AtomicLong) {
            AtomicLong atomic = (AtomicLong) object;
            out.writeLong(atomic.get());
            return;
        }

        if (object instanceof AtomicBoolean) {
            AtomicBoolean atomic = (AtomicBoolean) object;
            // Written as the raw literal true or false, without quotes.
            out.append(atomic.get() ? "true" : "false");
            return;
        }

        // This check can sit after the scalar checks because instanceof is false for null. The
        // feature passed lets the writer print an empty list instead of null when
        // WriteNullListAsEmpty is enabled.
        if (object == null) {
            out.writeNull(SerializerFeature.WriteNullListAsEmpty);
            return;
        }

        if (object instanceof AtomicIntegerArray) {
            AtomicIntegerArray array = (AtomicIntegerArray) object;
            int len = array.length();

            out.write('[');

            // A comma goes before every element but the first, so the values 1, 2, 3 become
            // [1,2,3] and an empty array becomes [].
            for (int i = 0; i < len; ++i) {
                int val = array.get(i);

                if (i != 0) {
                    out.write(',');
                }

                out.writeInt(val);
            }

            out.write(']');
            return;
        }

        // Any other non-null object is taken to be an AtomicLongArray; this cast is the only type
        // check here.
        AtomicLongArray array = (AtomicLongArray) object;
        int len = array.length();

        out.write('[');

        for (int i = 0; i < len; ++i) {
            long val = array.get(i);

            if (i != 0) {
                out.write(',');
            }

            out.writeLong(val);
        }

        out.write(']');
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T deserialze(DefaultJSONParser parser, Type type, Object fieldName) {
        JSONLexer lexer = (JSONLexer) parser.lexer;

        // A JSON null yields null and moves the lexer past it, expecting a comma next.
        if (lexer.token() == JSONToken.NULL) {
            lexer.nextToken(JSONToken.COMMA);
            return null;
        }

        // The whole JSON array is parsed into a list first, so the list's size fixes the length of
        // the atomic array.
        TypedList array = new TypedList();
        parser.parseArray(array, null);

        // Only AtomicIntegerArray is tested, and every other requested type gets an
        // AtomicLongArray. Each element is converted through TypeUtils, so [1,"2"] gives the
        // values 1 and 2.
        if (type == AtomicIntegerArray.class) {
            AtomicIntegerArray result = new AtomicIntegerArray(array.size());

            for (int i = 0; i < array.size(); i++) {
                int val = TypeUtils.castToInt(array.get(i));
                result.set(i, val);
            }

            return (T) result;
        }

        AtomicLongArray result = new AtomicLongArray(array.size());

        for (int i = 0; i < array.size(); i++) {
            long val = TypeUtils.castToLong(array.get(i));
            result.set(i, val);
        }

        return (T) result;
    }

    @Override
    public int getFastMatchToken() {
        return JSONToken.LBRACKET;
    }
}
