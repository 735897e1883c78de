package unnamed;

import java.lang.reflect.Type;
import java.sql.Time;

/**
 * Reads a java.sql.Time from either a keyed form starting at token 16 or any value the parser
 * returns.
 */
public class TimeDeserializer implements TypeDeserializer {
    public static final TimeDeserializer INSTANCE = new TimeDeserializer();

    @Override
    public <T> T deserialize(JsonValueParser defaultJSONParser, Type type, Object obj) {
        DateScanner dateFormat;
        TokenReader jSONLexer = defaultJSONParser.lexer;
        // Keyed form: a token 4, a colon, then an integer token 2 used as milliseconds, then token
        // 13. Anything else throws "syntax error", and the key's own text is never checked.
        if (((TokenReaderBase) jSONLexer).token == 16) {
            TokenReaderBase ySONLexerBase = (TokenReaderBase) jSONLexer;
            ySONLexerBase.nextToken(4);
            if (ySONLexerBase.token == 4) {
                ySONLexerBase.nextTokenAfter(':');
                if (ySONLexerBase.token == 2) {
                    long s = ySONLexerBase.longValue();
                    ySONLexerBase.nextToken(13);
                    if (ySONLexerBase.token != 13) {
                        throw new ApiException("syntax error");
                    }
                    ySONLexerBase.nextToken(16);
                    return (T) new Time(s);
                }
                throw new ApiException("syntax error");
            }
            throw new ApiException("syntax error");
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
            // Empty string gives null, like a JSON null.
            if (str.length() == 0) {
                return null;
            }
            // Order of attempts: ISO date, then an all-digit string as milliseconds ("1500" gives
            // Time(1500)), then Time.valueOf, which throws IllegalArgumentException unless the
            // text is hh:mm:ss.
            if (!(dateFormat = new DateScanner(str, JsonParser.defaultFeatures)).scanIsoDate()) {
                boolean z = true;
                // Only the digits 0 to 9 count, so a leading minus sends "-5" to Time.valueOf.
                // Digit strings too long for a long make Long.parseLong throw
                // NumberFormatException.
                for (int i = 0; i < str.length(); i++) {
                    char charAt = str.charAt(i);
                    if (charAt < '0' || charAt > '9') {
                        z = false;
                    }
                }
                if (!z) {
                    dateFormat.close();
                    return (T) Time.valueOf(str);
                }
                long parseLong = Long.parseLong(str);
                dateFormat.close();
                return (T) new Time(parseLong);
            }
            long timeInMillis = dateFormat.calendar.getTimeInMillis();
            dateFormat.close();
            return (T) new Time(timeInMillis);
        }
        throw new ApiException("parse error");
    }

    @Override
    public int getMatchToken() {
        return 2;
    }
}
