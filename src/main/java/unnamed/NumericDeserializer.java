/*
 * A fastjson deserializer that turns a JSON number into the boxed type the target asks for.
 * Integer-literal tokens become a Double, a narrowed Short or Byte, or else an Integer or Long by
 * range. Decimal-literal tokens become a Double, a Short, a Byte, or otherwise a BigDecimal. Other
 * tokens are parsed generically and converted with TypeUtils, which again defaults to BigDecimal.
 * Each literal branch advances the lexer past the number before returning.
 */
package unnamed;

import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.JSONLexerBase;
import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer;
import com.alibaba.fastjson.util.TypeUtils;

import java.lang.reflect.Type;
import java.math.BigDecimal;

public class NumericDeserializer implements ObjectDeserializer {

    public final static NumericDeserializer INSTANCE = new NumericDeserializer();

    public NumericDeserializer() {
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T deserialze(DefaultJSONParser parser, Type clazz, Object fieldName) {
        // The cast requires the parser's lexer to be a JSONLexerBase, which supplies numberString,
        // longValue and decimalValue.
        JSONLexerBase lexer = (JSONLexerBase) parser.lexer;

        // token 2: integer literal
        if (lexer.token() == 2) {
            if (clazz == double.class || clazz == Double.class) {
                // The raw text is read before nextToken, because advancing moves the lexer off the
                // number.
                String val = lexer.numberString();

                // advance, expecting a comma (token 16)
                lexer.nextToken(16);

                return (T) Double.valueOf(Double.parseDouble(val));
            }
            long longValue = lexer.longValue();
            lexer.nextToken(16);

            if (clazz == short.class || clazz == Short.class) {
                // Narrowing keeps only the low bits: 70000 becomes 4464 as a short, and 300
                // becomes 44 as a byte.
                return (T) Short.valueOf((short) longValue);
            }
            if (clazz == byte.class || clazz == Byte.class) {
                return (T) Byte.valueOf((byte) longValue);
            }

            // Any other target, float and Object included, gets the smallest box that fits: 42
            // gives an Integer, 3000000000 gives a Long.
            if ((longValue >= Integer.MIN_VALUE && longValue <= Integer.MAX_VALUE)) {
                return (T) Integer.valueOf((int) longValue);
            } else {
                return (T) Long.valueOf(longValue);
            }
        // token 3: decimal literal
        } else if (lexer.token() == 3) {
            if (clazz == double.class || clazz == Double.class) {
                String val = lexer.numberString();
                lexer.nextToken(16);
                return (T) Double.valueOf(Double.parseDouble(val));
            }
            // The BigDecimal keeps the literal exact. shortValue and byteValue below drop the
            // fraction and wrap like the integer casts, so 1.9 becomes 1.
            BigDecimal longValue = lexer.decimalValue();
            lexer.nextToken(16);

            if (clazz == short.class || clazz == Short.class) {
                return (T) Short.valueOf(longValue.shortValue());
            }

            if (clazz == byte.class || clazz == Byte.class) {
                return (T) Byte.valueOf(longValue.byteValue());
            }

            return (T) longValue;
        }

        // Other tokens, such as strings, are consumed by the parser's generic parse, which also
        // advances the lexer.
        Object value = parser.parse();

        if (value == null) {
            // A null parse result returns null whatever the target, primitive targets included.
            return null;
        }

        if (clazz == double.class || clazz == Double.class) {
            return (T) TypeUtils.castToDouble(value );
        }

        if (clazz == short.class || clazz == Short.class) {
            return (T) TypeUtils.castToShort(value );
        }

        if (clazz == byte.class || clazz == Byte.class) {
            return (T) TypeUtils.castToByte(value );
        }

        return (T) TypeUtils.castToBigDecimal(value );
    }

    @Override
    public int getFastMatchToken() {
        // Token 2 is the integer-literal token that deserialze checks first.
        return 2;
    }
}
