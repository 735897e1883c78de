/*
 * Pairs a JsonFieldInfo with a fastjson BeanContext, built from a FieldInfo that copies its name,
 * accessors, types, order, features, annotations and label.
 */
package unnamed;

import com.alibaba.fastjson.serializer.BeanContext;
import com.alibaba.fastjson.util.FieldInfo;

public final class FieldInfoHolder {
    public final JsonFieldInfo fieldInfo;
    public final String name;
    public final BeanContext beanContext;

    public FieldInfoHolder(Class<?> cls, JsonFieldInfo fieldInfo) {
        this.fieldInfo = fieldInfo;
        // Holds the field's format string, not its name.
        this.name = fieldInfo.format;
        this.beanContext = new BeanContext(cls, new FieldInfo(fieldInfo.name, fieldInfo.getter, fieldInfo.field, fieldInfo.declaringClass, fieldInfo.genericType, fieldInfo.order, fieldInfo.serializeFeatures, fieldInfo.parserFeatures, fieldInfo.getAnnotation, fieldInfo.setAnnotation, fieldInfo.label));
    }
}
