/*
 * Checks that the JavaBeanSerializer in package unnamed, registered for Region, makes fastjson
 * write the bean's public fields as JSON, both with and without the WriteMapNullValue feature.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.alibaba.fastjson.serializer.SerializerFeature;

import org.junit.Test;

public class JavaBeanSerializerTest {

    public static class Region {
        public int id;
        public String name;
        public String note;
        public boolean premium;
    }

    @Test
    public void writesABeanAsJsonThroughFastjson() {
        SerializeConfig config = new SerializeConfig();
        // Registered on a fresh config only, so this serializer is the one fastjson uses for
        // Region and the global configuration is not changed.
        config.put(Region.class, new JavaBeanSerializer(Region.class));
        Region region = new Region();
        region.id = 7;
        region.name = "Tokyo \"1\"";
        region.premium = true;

        // properties in name order, quotes escaped, the null note left out
        assertEquals("{\"id\":7,\"name\":\"Tokyo \\\"1\\\"\",\"premium\":true}", JSON.toJSONString(region, config));
        // with WriteMapNullValue the null note is written
        assertEquals("{\"id\":7,\"name\":\"Tokyo \\\"1\\\"\",\"note\":null,\"premium\":true}",
                JSON.toJSONString(region, config, SerializerFeature.WriteMapNullValue));
    }
}
