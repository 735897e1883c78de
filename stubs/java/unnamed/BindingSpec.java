// Stands for fastjson's SerializeBeanInfo (com.alibaba.fastjson.serializer), whose fields are
// protected and hold fastjson's own FieldInfo: this one holds the JavaBeanSerializer copy's
// JsonFieldInfo, built from the getters fastjson's public TypeUtils finds.
package unnamed;

import com.alibaba.fastjson.PropertyNamingStrategy;
import com.alibaba.fastjson.annotation.JSONType;
import com.alibaba.fastjson.util.FieldInfo;
import com.alibaba.fastjson.util.TypeUtils;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class BindingSpec {
    /** the bean class */
    public final Class<?> type;
    /** type name written with WriteClassName, or null for the class name */
    public final String name;
    /** the bean's SerializerFeature mask */
    public final int count;
    /** properties sorted by name */
    public final JsonFieldInfo[] interceptors;
    /** properties in declared order (the same array when the bean declares none) */
    public final JsonFieldInfo[] dependencies;

    public BindingSpec(Class<?> type, String name, int count, JsonFieldInfo[] interceptors, JsonFieldInfo[] dependencies) {
        this.type = type;
        this.name = name;
        this.count = count;
        this.interceptors = interceptors;
        this.dependencies = dependencies;
    }

    /** What TypeUtils.buildBeanInfo gives, over JsonFieldInfo. */
    public static BindingSpec buildBeanInfo(Class<?> beanType, Map<String, String> aliasMap, PropertyNamingStrategy naming) {
        JSONType jsonType = TypeUtils.getAnnotation(beanType, JSONType.class);
        String typeName = jsonType == null || jsonType.typeName().length() == 0 ? null : jsonType.typeName();
        int features = jsonType == null ? 0 : com.alibaba.fastjson.serializer.SerializerFeature.of(jsonType.serialzeFeatures());
        Map<String, Field> fieldCache = new HashMap<>();
        com.alibaba.fastjson.parser.ParserConfig.parserAllFieldToCache(beanType, fieldCache);
        JsonFieldInfo[] sorted = convert(beanType, TypeUtils.computeGetters(beanType, jsonType, aliasMap, fieldCache, true, naming));
        boolean ordered = jsonType != null && jsonType.orders().length != 0;
        JsonFieldInfo[] declared = ordered
                ? convert(beanType, TypeUtils.computeGetters(beanType, jsonType, aliasMap, fieldCache, false, naming)) : sorted;
        return new BindingSpec(beanType, typeName, features, sorted, declared);
    }

    private static JsonFieldInfo[] convert(Class<?> beanType, List<FieldInfo> infos) {
        JsonFieldInfo[] result = new JsonFieldInfo[infos.size()];
        for (int i = 0; i < result.length; i++) {
            FieldInfo f = infos.get(i);
            result[i] = new JsonFieldInfo(f.name, f.method, f.field, beanType, f.fieldType, i,
                    f.serialzeFeatures, f.parserFeatures, f.getAnnotation(), null, f.label);
        }
        return result;
    }
}
