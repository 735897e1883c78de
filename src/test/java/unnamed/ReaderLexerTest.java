/*
 * Checks that ReaderLexer, reading a StringReader through an eight-char buffer, gives fastjson's
 * DefaultJSONParser an int, a string, a decimal and an array.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.DefaultJSONParser;

import java.io.StringReader;
import java.math.BigDecimal;

import org.junit.Test;

public class ReaderLexerTest {

    @Test
    public void readsJsonFromAReaderThroughASmallBuffer() {
        ReaderLexer lexer = new ReaderLexer();
        lexer.reader = new StringReader("{\"id\":7,\"host\":\"vpn.example\",\"rate\":1.5,\"ports\":[443,1194]}");
        // a buffer far smaller than the text, so it is refilled while tokens are read
        lexer.buffer = new char[8];
        // The parser's constructor looks at the current character to find the opening brace, so
        // the first character must be read before the parser is built.
        lexer.next();

        JSONObject object = (JSONObject) new DefaultJSONParser(lexer).parse();

        assertEquals(7, object.getIntValue("id"));
        assertEquals("vpn.example", object.getString("host"));
        assertEquals(new BigDecimal("1.5"), object.getBigDecimal("rate"));
        assertEquals(1194, object.getJSONArray("ports").getIntValue(1));
    }
}
