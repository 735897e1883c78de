/*
 * fastjson serializer for Double values. It writes null input through writeNull with
 * WriteNullNumberAsZero, so the output is 0 when that feature is on and null otherwise. NaN and
 * infinities are written as the literal null. A shared instance sits in b; when field a holds a
 * DecimalFormat, its text replaces the writer's default double form.
 */
package unnamed;

import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.ObjectSerializer;
import com.alibaba.fastjson.serializer.SerializeWriter;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.DecimalFormat;

public class DoubleSerializer implements ObjectSerializer
{
    public static final DoubleSerializer b;
    public DecimalFormat a;
    
    static {
        b = new DoubleSerializer();
    }
    
    public DoubleSerializer() {
        this.a = null;
    }
    
    @Override
    public void write(final JSONSerializer jsonSerializer, final Object o, final Object o2, final Type type, final int n) throws IOException {
        final SerializeWriter k = jsonSerializer.out;
        if (o == null) {
            k.writeNull(SerializerFeature.WriteNullNumberAsZero);
            return;
        }
        final double doubleValue = (Double)o;
        // NaN and infinities have no JSON number form.
        if (Double.isNaN(doubleValue) || Double.isInfinite(doubleValue)) {
            k.write("null");
            return;
        }
        final DecimalFormat format = this.a;
        if (format == null) {
            k.writeDouble(doubleValue, true);
            return;
        }
        // The formatted text is written raw and unquoted, so the pattern must produce valid JSON
        // number text.
        k.write(format.format(doubleValue));
    }
}
