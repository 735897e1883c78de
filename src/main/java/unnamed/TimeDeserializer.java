/*
 * Turns JSON into java.sql.Time for fastjson. When the current token is 16, it reads a single key
 * and its long value inline and expects the closing token; otherwise it parses a generic value and
 * converts it: null or an empty string gives null, a Time is returned as is, a Number is read as
 * milliseconds, and a String is tried as an ISO-8601 date, then as all-digit milliseconds, then
 * with Time.valueOf. Any other value raises a JSONException.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.JSONLexer;
import com.alibaba.fastjson.parser.JSONLexerBase;
import com.alibaba.fastjson.parser.JSONScanner;
import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer;

import java.lang.reflect.Type;
import java.sql.Time;

public class TimeDeserializer implements ObjectDeserializer {
    public static final TimeDeserializer INSTANCE = new TimeDeserializer();

    @Override
    public <T> T deserialze(DefaultJSONParser defaultJSONParser, Type type, Object obj) {
        JSONScanner dateFormat;
        JSONLexer jSONLexer = defaultJSONParser.lexer;
        // Inline form: after token 16 it requires a token 4 key, a colon, then a token 2 value
        // whose longValue becomes the milliseconds; any other token raises a syntax error.
        if (((JSONLexerBase) jSONLexer).token() == 16) {
            JSONLexerBase ySONLexerBase = (JSONLexerBase) jSONLexer;
            ySONLexerBase.nextToken(4);
            if (ySONLexerBase.token() == 4) {
                ySONLexerBase.nextTokenWithColon();
                if (ySONLexerBase.token() == 2) {
                    long s = ySONLexerBase.longValue();
                    ySONLexerBase.nextToken(13);
                    if (ySONLexerBase.token() != 13) {
                        throw new JSONException("syntax error");
                    }
                    // Advances past the closing token so the caller's parser continues after this
                    // value.
                    ySONLexerBase.nextToken(16);
                    return (T) new Time(s);
                }
                throw new JSONException("syntax error");
            }
            throw new JSONException("syntax error");
        }
        Object t = defaultJSONParser.parse();
        if (t == null) {
            return null;
        }
        if (t instanceof Time) {
            return (T) t;
        }
        if (t instanceof Number) {
            return (T) new Time(((Number) t).longValue());
        }
        if (t instanceof String) {
            String str = (String) t;
            if (str.length() == 0) {
                return null;
            }
            // Tried before the digit test, so a string the scanner accepts as a date becomes that
            // calendar's milliseconds even if it is all digits.
            if (!(dateFormat = new JSONScanner(str, JSON.DEFAULT_PARSER_FEATURE)).scanISO8601DateIfMatch()) {
                boolean z = true;
                // A single non-digit marks the string as non-numeric, so "12a" goes to
                // Time.valueOf.
                for (int i = 0; i < str.length(); i++) {
                    char charAt = str.charAt(i);
                    if (charAt < '0' || charAt > '9') {
                        z = false;
                    }
                }
                if (!z) {
                    dateFormat.close();
                    // Time.valueOf expects hh:mm:ss and throws IllegalArgumentException on other
                    // text.
                    return (T) Time.valueOf(str);
                }
                // All-digit strings are epoch milliseconds; a value beyond the long range makes
                // Long.parseLong throw NumberFormatException.
                long parseLong = Long.parseLong(str);
                dateFormat.close();
                return (T) new Time(parseLong);
            }
            long timeInMillis = dateFormat.getCalendar().getTimeInMillis();
            dateFormat.close();
            return (T) new Time(timeInMillis);
        }
        throw new JSONException("parse error");
    }

    @Override
    public int getFastMatchToken() {
        return 2;
    }
}
