/*
 * Writes a Java bean as a JSON object, or as a JSON array when BeanToArray applies, using one
 * PropertySerializer per property built from a BindingSpec. The constructor builds the serializers
 * in interceptors order as sortedGetters. When dependencies is a different array, it maps that
 * order onto them by name as getters. write checks for circular references and pushes a
 * serialization context. It then runs the before filters, a per-property chain of filters with key
 * and value processing, and the after filters, and restores the parent context in finally.
 */
package unnamed;

import com.alibaba.fastjson.serializer.FilterCalls;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.PropertyNamingStrategy;
import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.AfterFilter;
import com.alibaba.fastjson.serializer.BeforeFilter;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.LabelFilter;
import com.alibaba.fastjson.serializer.ObjectSerializer;
import com.alibaba.fastjson.serializer.SerialContext;
import com.alibaba.fastjson.serializer.SerializeFilterable;
import com.alibaba.fastjson.serializer.SerializeWriter;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Type;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class JavaBeanSerializer extends SerializeFilterable implements ObjectSerializer {
    /**
     * write uses beanInfo.count as this bean type's feature mask.
     */
    public BindingSpec beanInfo;
    public final PropertySerializer[] sortedGetters;
    public final PropertySerializer[] getters;

    public JavaBeanSerializer(Class<?> beanType) {
        // The binding is built with no alias map and no naming strategy.
        this(BindingSpec.buildBeanInfo(beanType, (Map) null, (PropertyNamingStrategy) null));
    }

    public JavaBeanSerializer(BindingSpec binding) {
        this.beanInfo = binding;
        this.sortedGetters = new PropertySerializer[binding.interceptors.length];
        for (int i = 0; i < this.sortedGetters.length; i++) {
            this.sortedGetters[i] = new PropertySerializer(binding.type, binding.interceptors[i]);
        }
        // The arrays are compared by reference; when both are the same array, getters simply
        // shares sortedGetters.
        if (binding.dependencies != binding.interceptors) {
            this.getters = new PropertySerializer[binding.dependencies.length];
            for (int j = 0; j < this.getters.length; j++) {
                String name = binding.dependencies[j].name;
                PropertySerializer propertySerializer = null;
                if (name != null) {
                    // Binary search by field name in the sorted serializers.
                    int high = this.sortedGetters.length - 1;
                    // The search requires interceptors to be sorted ascending by name. With the
                    // names age, id and name, a search for id hits mid 1 at once. A name with no
                    // match leaves a null slot in getters.
                    int low = 0;
                    while (low <= high) {
                        int mid = (low + high) >>> 1;
                        int compareTo = this.sortedGetters[mid].fieldInfo.name.compareTo(name);
                        if (compareTo < 0) {
                            low = mid + 1;
                        } else if (compareTo > 0) {
                            high = mid - 1;
                        } else {
                            propertySerializer = this.sortedGetters[mid];
                            break;
                        }
                    }
                }
                this.getters[j] = propertySerializer;
            }
            return;
        }
        this.getters = this.sortedGetters;
    }

    @Override
    public void write(JSONSerializer serializer, Object object, Object fieldName, Type fieldType, int features) throws IOException {
        SerializeWriter out = serializer.out;
        // A null bean is written as the literal null, whatever the features.
        if (object == null) {
            out.write("null");
            return;
        }
        SerialContext context = serializer.getContext();
        int disableCircularMask = SerializerFeature.DisableCircularReferenceDetect.mask;
        IdentityHashMap<Object, SerialContext> references;
        // Reference detection runs only when a context exists and neither the context's features
        // nor this call's features turn it off. A bean the serializer has already recorded is then
        // written as a reference.
        if (context != null && (context.features & disableCircularMask) == 0 && (features & disableCircularMask) == 0
                && serializer.containsReference(object)) {
            // The object is already being written: emit a reference instead.
            serializer.writeReference(object);
            return;
        }
        // SortField picks property-name order; otherwise the dependencies order is used.
        PropertySerializer[] propertySerializers = out.isSortField() ? this.sortedGetters : this.getters;
        SerialContext parent = serializer.getContext();
        // The new context records this bean as a child of parent, so nested values see it during
        // reference checks; the finally block restores parent even when writing fails.
        serializer.setContext(parent, object, fieldName, this.beanInfo.count, features);
        // The array form can come from the bean's own mask, from the writer, or from this call's
        // features; it drops field names and keeps null slots.
        boolean writeAsArray = (this.beanInfo.count & SerializerFeature.BeanToArray.mask) != 0
                || serializer.out.isEnabled(SerializerFeature.BeanToArray)
                || (features & SerializerFeature.BeanToArray.mask) != 0;
        char startSeperator = writeAsArray ? '[' : '{';
        char endSeperator = writeAsArray ? ']' : '}';
        try {
            out.write(startSeperator);
            // Indenting happens only when there are properties, and the same test before the
            // closing bracket keeps each increment paired with a decrement.
            if (propertySerializers.length > 0 && out.isEnabled(SerializerFeature.PrettyFormat)) {
                serializer.incrementIndent();
                serializer.println();
            }
            boolean commaFlag;
            // The class name is written only when enabled and when the runtime class differs from
            // the declared type; the first property then needs a comma.
            if (((this.beanInfo.count & SerializerFeature.WriteClassName.mask) != 0 || serializer.isWriteClassName(fieldType, object))
                    && object.getClass() != fieldType) {
                writeClassName(serializer, object);
                commaFlag = true;
            } else {
                commaFlag = false;
            }
            // 0 means nothing has been written yet. The separator returned by the before-filter
            // chain decides whether the first property needs a comma.
            char seperator = commaFlag ? ',' : 0;
            // Only with double-quoted field names can the precomputed nameChars be copied straight
            // to the output.
            boolean directWritePrefix = out.isEnabled(SerializerFeature.QuoteFieldNames) && !out.isEnabled(SerializerFeature.UseSingleQuotes);
            commaFlag = writeBefore(serializer, object, seperator) == ',';
            boolean skipTransient = out.isEnabled(SerializerFeature.SkipTransientField);
            boolean ignoreNonFieldGetter = out.isEnabled(SerializerFeature.IgnoreNonFieldGetter);
            for (int i = 0; i < propertySerializers.length; i++) {
                PropertySerializer propertySerializer = propertySerializers[i];
                Field field = propertySerializer.fieldInfo.field;
                JsonFieldInfo fieldInfo = propertySerializer.fieldInfo;
                String fieldInfoName = fieldInfo.name;
                Class<?> fieldClass = fieldInfo.propertyType;
                // Each property must pass every skip rule in turn: transient fields, properties
                // that have only a getter, name filters and label filters.
                if (skipTransient && field != null && fieldInfo.isTransient) {
                    continue;
                }
                if (ignoreNonFieldGetter && field == null) {
                    continue;
                }
                if (!applyName(serializer, object, fieldInfo.name)) {
                    continue;
                }
                if (!applyLabel(serializer, fieldInfo.label)) {
                    continue;
                }
                Object propertyValue = null;
                try {
                    propertyValue = propertySerializer.getPropertyValue(object);
                } catch (InvocationTargetException e) {
                    // With IgnoreErrorGetter, a failing getter leaves the value null, and the null
                    // rules below then apply to it.
                    if (!out.isEnabled(SerializerFeature.IgnoreErrorGetter)) {
                        throw e;
                    }
                }
                // apply, processKey and processValue may drop the property or substitute a new key
                // or value. The later reference comparisons with fieldInfoName and propertyValue
                // detect such a substitution.
                if (!apply(serializer, object, fieldInfoName, propertyValue)) {
                    continue;
                }
                String key = processKey(serializer, object, fieldInfoName, propertyValue);
                FieldInfoHolder fieldInfoHolder = propertySerializer.serializeContext;
                Object value = processValue(serializer, fieldInfoHolder.beanContext, object, fieldInfoName, propertyValue);
                // Nulls are dropped unless the array form must keep their position, the property
                // is written as a string, or a null-writing feature is on.
                if (value == null && !writeAsArray && !propertySerializer.writeAsString
                        && !out.isEnabled(SerializerFeature.WRITE_MAP_NULL_FEATURES)) {
                    continue;
                }
                // Zero and false are dropped only for primitive declared types, so an
                // Integer-typed property holding 0 is still written.
                if (value != null && out.isNotWriteDefaultValue()) {
                    if (fieldClass == byte.class && (value instanceof Byte) && ((Byte) value).byteValue() == 0) {
                        continue;
                    }
                    if (fieldClass == short.class && (value instanceof Short) && ((Short) value).shortValue() == 0) {
                        continue;
                    }
                    if (fieldClass == int.class && (value instanceof Integer) && ((Integer) value).intValue() == 0) {
                        continue;
                    }
                    if (fieldClass == long.class && (value instanceof Long) && ((Long) value).longValue() == 0L) {
                        continue;
                    }
                    if (fieldClass == float.class && (value instanceof Float) && ((Float) value).floatValue() == 0.0f) {
                        continue;
                    }
                    if (fieldClass == double.class && (value instanceof Double) && ((Double) value).doubleValue() == 0.0d) {
                        continue;
                    }
                    if (fieldClass == boolean.class && (value instanceof Boolean) && !((Boolean) value).booleanValue()) {
                        continue;
                    }
                }
                if (commaFlag) {
                    out.write(',');
                    if (out.isEnabled(SerializerFeature.PrettyFormat)) {
                        serializer.println();
                    }
                }
                // A replaced key is written with writeFieldName, and a replaced value keeps the
                // property's own prefix. Both then go through the generic serializer.write; only
                // an untouched pair uses the property's own value writer.
                if (key != fieldInfoName) {
                    if (!writeAsArray) {
                        out.writeFieldName(key);
                    }
                    serializer.write(value);
                } else if (propertyValue != value) {
                    if (!writeAsArray) {
                        propertySerializer.writePrefix(serializer);
                    }
                    serializer.write(value);
                } else {
                    if (!writeAsArray) {
                        if (directWritePrefix) {
                            char[] nameChars = fieldInfo.nameChars;
                            out.write(nameChars, 0, nameChars.length);
                        } else {
                            propertySerializer.writePrefix(serializer);
                        }
                    }
                    if (writeAsArray) {
                        propertySerializer.writeValue(serializer, value);
                    } else {
                        JSONField jsonField = fieldInfo.getJsonField();
                        // Plain String properties with no custom serializeUsing are written
                        // inline. A null becomes null, or an empty string when
                        // WriteNullStringAsEmpty is set on the writer or on the property; quoting
                        // follows UseSingleQuotes.
                        if (fieldClass == String.class && (jsonField == null || jsonField.serializeUsing() == Void.class)) {
                            if (value == null) {
                                if (!out.isEnabled(SerializerFeature.WriteNullStringAsEmpty)
                                        && (propertySerializer.features & SerializerFeature.WriteNullStringAsEmpty.mask) == 0) {
                                    out.write("null");
                                } else if (out.isEnabled(SerializerFeature.UseSingleQuotes)) {
                                    out.writeString("");
                                } else {
                                    out.writeStringWithDoubleQuote("", (char) 0);
                                }
                            } else if (out.isEnabled(SerializerFeature.UseSingleQuotes)) {
                                out.writeString((String) value);
                            } else {
                                out.writeStringWithDoubleQuote((String) value, (char) 0);
                            }
                        } else {
                            propertySerializer.writeValue(serializer, value);
                        }
                    }
                }
                // Set after each written property, so the next property and writeAfter know that a
                // comma is needed.
                commaFlag = true;
            }
            char afterSeperator = commaFlag ? ',' : 0;
            writeAfter(serializer, object, afterSeperator);
            if (propertySerializers.length > 0 && out.isEnabled(SerializerFeature.PrettyFormat)) {
                serializer.decrementIdent();
                serializer.println();
            }
            out.write(endSeperator);
        } catch (Exception e) {
            // Any failure is wrapped with the class name, the field name if known, and the cause's
            // message, for example write javaBean error, class demo.Point, fieldName : p, boom.
            String errorMessage = "write javaBean error, class " + object.getClass().getName();
            if (fieldName != null) {
                errorMessage = errorMessage + ", fieldName : " + fieldName;
            }
            String message = e.getMessage();
            if (message != null) {
                errorMessage = errorMessage + ", " + message;
            }
            throw new JSONException(errorMessage, e);
        } finally {
            serializer.setContext(parent);
        }
    }

    public char writeBefore(JSONSerializer serializer, Object object, char seperator) {
        // Serializer-wide before filters run first, then this serializer's own. Each filter
        // receives the separator returned by the one before it, and the last result is returned.
        List<BeforeFilter> list = serializer.getBeforeFilters();
        char result = seperator;
        if (list != null) {
            for (BeforeFilter beforeFilter : list) {
                result = FilterCalls.writeBefore(beforeFilter, serializer, object, result);
            }
        }
        List<BeforeFilter> ownList = this.beforeFilters;
        if (ownList != null) {
            for (BeforeFilter beforeFilter : ownList) {
                result = FilterCalls.writeBefore(beforeFilter, serializer, object, result);
            }
        }
        return result;
    }

    public void writeClassName(JSONSerializer serializer, Object object) {
        // The mapping's type key is written as the key. Its value is beanInfo.name, or the runtime
        // class name when that is null.
        serializer.out.writeFieldName(serializer.getMapping().getTypeKey());
        String typeName = this.beanInfo.name;
        if (typeName == null) {
            typeName = object.getClass().getName();
        }
        serializer.write(typeName);
    }

    public Map<String, Object> getFieldValuesMap(Object object) throws Exception {
        // Always uses property-name order, whatever SortField says; the LinkedHashMap keeps that
        // order, null values are included, and getter exceptions propagate.
        PropertySerializer[] propertySerializers = this.sortedGetters;
        Map<String, Object> map = new LinkedHashMap<>(propertySerializers.length);
        for (PropertySerializer propertySerializer : propertySerializers) {
            map.put(propertySerializer.fieldInfo.name, propertySerializer.getPropertyValue(object));
        }
        return map;
    }

    public char writeAfter(JSONSerializer serializer, Object object, char seperator) {
        // Chains the same way as writeBefore: global after filters run first, then this
        // serializer's own.
        List<AfterFilter> list = serializer.getAfterFilters();
        char result = seperator;
        if (list != null) {
            for (AfterFilter afterFilter : list) {
                result = FilterCalls.writeAfter(afterFilter, serializer, object, result);
            }
        }
        List<AfterFilter> ownList = this.afterFilters;
        if (ownList != null) {
            for (AfterFilter afterFilter : ownList) {
                result = FilterCalls.writeAfter(afterFilter, serializer, object, result);
            }
        }
        return result;
    }

    public boolean applyLabel(JSONSerializer serializer, String label) {
        // Every label filter must accept, global ones first. The first rejection returns false,
        // and with no filters the property passes.
        List<LabelFilter> list = serializer.getLabelFilters();
        if (list != null) {
            for (LabelFilter labelFilter : list) {
                if (!labelFilter.apply(label)) {
                    return false;
                }
            }
        }
        List<LabelFilter> ownList = this.labelFilters;
        if (ownList == null) {
            return true;
        }
        for (LabelFilter labelFilter : ownList) {
            if (!labelFilter.apply(label)) {
                return false;
            }
        }
        return true;
    }
}
