/*
 * Checks that TimeDeserializer, registered for java.sql.Time on a private ParserConfig, reads the
 * Slot field from a JSON number, a digit string or an hh:mm:ss string.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.ParserConfig;

import java.lang.reflect.Type;
import java.sql.Time;

import org.junit.Test;

public class TimeDeserializerTest {

    public static class Slot {
        public Time at;
    }

    private static Time read(String json, ParserConfig config) {
        Slot slot = JSON.parseObject(json, (Type) Slot.class, config);
        return slot.at;
    }

    @Test
    public void readsATimeFromMillisecondsOrADigitString() {
        ParserConfig config = new ParserConfig();
        config.putDeserializer(Time.class, TimeDeserializer.INSTANCE);

        assertEquals(new Time(1500), read("{\"at\":1500}", config));
        // A string of digits is taken as milliseconds, giving the same 1500 as the bare number.
        assertEquals(new Time(1500), read("{\"at\":\"1500\"}", config));
        assertEquals(Time.valueOf("08:30:00"), read("{\"at\":\"08:30:00\"}", config));
    }
}
