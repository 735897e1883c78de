/*
 * Writes one bean property through fastjson. The constructor reads the property's JSONField
 * annotation into format, enum and feature settings and builds the double-quoted name prefix.
 * writePrefix emits the key in the quoting style the writer has enabled, getPropertyValue reads
 * the value through the getter or field, and writeValue writes it. The value serializer is
 * resolved on the first writeValue call and cached with the class it was resolved for. compareTo
 * orders serializers by their field info.
 */
package unnamed;

import com.alibaba.fastjson.serializer.ContextObjectSerializer;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.ObjectSerializer;
import com.alibaba.fastjson.serializer.SerializeWriter;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;

public class PropertySerializer implements Comparable {

    public final JsonFieldInfo fieldInfo;

    /**
     * Built from the class and field; its beanContext goes to context-aware serializers when a
     * format is set.
     */
    public FieldInfoHolder serializeContext;

    /**
     * Annotation feature bitmask, assigned only in the constructor; it stays 0 without an
     * annotation and is used as the enabled set when writing nulls.
     */
    public int features;

    /**
     * unquotedKeyPrefix and singleQuotedKeyPrefix are built by writePrefix on first use and then
     * reused.
     */
    public String unquotedKeyPrefix;

    public String singleQuotedKeyPrefix;

    public String format;

    public final String quotedNamePrefix;

    public boolean writeEnumUsingToString = false;

    public boolean writeEnumUsingName = false;

    /**
     * True when any annotation feature's mask overlaps WRITE_MAP_NULL_FEATURES.
     */
    public final boolean writeAsString;

    public CachedSerializer cachedSerializer;

    /**
     * Construct a serializer for a field of the given class.
     *
     * @param clazz     The class declaring the field.
     * @param fieldInfo The field to serialize.
     */
    public PropertySerializer(Class<?> clazz, JsonFieldInfo fieldInfo) {
        this.fieldInfo = fieldInfo;

        this.serializeContext = new FieldInfoHolder(clazz, fieldInfo);

        // Whichever member getPropertyValue will read is made accessible, so private getters or
        // fields can be read by reflection.
        if (fieldInfo.getter != null) {
            fieldInfo.getter.setAccessible(true);
        } else {
            fieldInfo.field.setAccessible(true);
        }

        // For a field named id this is "id": and it is written as is whenever field names are
        // double-quoted.
        this.quotedNamePrefix =
                new StringBuilder()
                        .append('"')
                        .append(fieldInfo.name)
                        .append("\":")
                        .toString();

        boolean writeAsStringLocal = false;

        JSONField annotation = fieldInfo.getJsonField();
        if (annotation != null) {
            for (SerializerFeature feature : annotation.serialzeFeatures()) {
                if ((feature.mask & SerializerFeature.WRITE_MAP_NULL_FEATURES) != 0) {
                    writeAsStringLocal = true;
                    break;
                }
            }
            format = annotation.format();
            // A blank or whitespace-only format becomes null, so writeValue takes the plain
            // serializer path.
            if (format.trim().length() == 0) {
                format = null;
            }

            for (SerializerFeature feature : annotation.serialzeFeatures()) {
                if (feature == SerializerFeature.WriteEnumUsingToString) {
                    writeEnumUsingToString = true;
                } else if (feature == SerializerFeature.WriteEnumUsingName) {
                    writeEnumUsingName = true;
                }
            }

            features = SerializerFeature.of(annotation.serialzeFeatures());
        }

        writeAsString = writeAsStringLocal;
    }

    public void writePrefix(JSONSerializer serializer) throws IOException {
        SerializeWriter out = serializer.out;

        // Quoting is chosen per call from the writer's features, so one serializer can write keys
        // differently for different writers; for id with single quotes the key is 'id':.
        if (out.isEnabled(SerializerFeature.QuoteFieldNames)) {
            if (out.isEnabled(SerializerFeature.UseSingleQuotes)) {
                // 'key': value
                if (singleQuotedKeyPrefix == null) {
                    singleQuotedKeyPrefix =
                            new StringBuilder()
                                    .append('\'')
                                    .append(fieldInfo.name)
                                    .append("':")
                                    .toString();

                    out.write(singleQuotedKeyPrefix);
                } else {
                    out.write(singleQuotedKeyPrefix);
                }
            } else {
                // "key": value
                out.write(quotedNamePrefix);
            }
        } else {
            // key: value
            if (unquotedKeyPrefix == null) {
                unquotedKeyPrefix =
                        new StringBuilder()
                                .append(fieldInfo.name)
                                .append(":")
                                .toString();

                out.write(unquotedKeyPrefix);
            } else {
                out.write(unquotedKeyPrefix);
            }
        }
    }

    @Override
    public int compareTo(Object o) {
        PropertySerializer other = (PropertySerializer) o;
        // Ordering is left entirely to JsonFieldInfo.compareTo; a non-PropertySerializer argument
        // throws ClassCastException.
        return fieldInfo.compareTo(other.fieldInfo);
    }

    public Object getPropertyValue(Object object) throws InvocationTargetException, IllegalAccessException {
        if (fieldInfo.getter != null) {
            // A getter takes precedence over direct field access.
            return fieldInfo.getter.invoke(object);
        }

        return fieldInfo.field.get(object);
    }

    public void writeValue(JSONSerializer serializer, Object propertyValue) throws Exception {
        // The cached class is the class of the first value seen, or the declared property type if
        // that value is null; a serializeUsing class other than Void is instantiated in place of a
        // lookup.
        if (cachedSerializer == null) {
            Class<?> runtimeType;
            if (propertyValue == null) {
                runtimeType = fieldInfo.propertyType;
            } else {
                runtimeType = propertyValue.getClass();
            }

            ObjectSerializer fieldSerializer = null;

            JSONField annotation = fieldInfo.getJsonField();
            if (annotation != null && annotation.serializeUsing() != Void.class) {
                fieldSerializer = (ObjectSerializer) annotation.serializeUsing().newInstance();
            } else {
                fieldSerializer = serializer.getObjectWriter(runtimeType);
            }

            cachedSerializer = new CachedSerializer(fieldSerializer, runtimeType);
        }

        // null values
        CachedSerializer cached = cachedSerializer;
        int fieldFeatures = fieldInfo.serializeFeatures;
        if (propertyValue == null) {
            // Null handling uses the cached class, not the declared type: if an Object field was
            // first written with an Integer, later nulls take the Number branch.
            Class<?> runtimeType = cached.runtimeType;

            SerializeWriter out = serializer.out;

            // Number, String, Boolean and Collection nulls go to writeNull with that type's
            // specific feature mask checked against features; other types fall through to the
            // cached serializer.
            if (Number.class.isAssignableFrom(runtimeType)) {
                out.writeNull(features, SerializerFeature.WriteNullNumberAsZero.mask);
                return;
            } else if (String.class == runtimeType) {
                out.writeNull(features, SerializerFeature.WriteNullStringAsEmpty.mask);
                return;
            } else if (Boolean.class == runtimeType) {
                out.writeNull(features, SerializerFeature.WriteNullBooleanAsFalse.mask);
                return;
            } else if (Collection.class.isAssignableFrom(runtimeType)) {
                out.writeNull(features, SerializerFeature.WriteNullListAsEmpty.mask);
                return;
            }

            ObjectSerializer ser = cached.valueSerializer;

            // With WRITE_MAP_NULL_FEATURES on, a null of a bean type is written as the literal
            // null without calling the bean serializer.
            if (out.isEnabled(SerializerFeature.WRITE_MAP_NULL_FEATURES)
                    && ser instanceof JavaBeanSerializer) {
                out.write("null");
                return;
            }

            ser.write(serializer, null, fieldInfo.name, fieldInfo.genericType, fieldFeatures);

            return;
        }

        // The enum name wins over toString when both features are set; with neither, the enum goes
        // through the normal serializer path.
        if (fieldInfo.isEnum) {
            if (writeEnumUsingName) {
                serializer.out.writeString(((Enum<?>) propertyValue).name());
                return;
            }
            if (writeEnumUsingToString) {
                serializer.out.writeString(((Enum<?>) propertyValue).toString());
                return;
            }
        }

        Class<?> valueClass = propertyValue.getClass();
        ObjectSerializer valueSerializer = null;

        // The cache is reused only on an exact class match; a subclass or other class gets a fresh
        // lookup on each call without replacing the cache.
        if (valueClass == cached.runtimeType) {
            valueSerializer = cached.valueSerializer;
        } else {
            valueSerializer = serializer.getObjectWriter(valueClass);
        }

        // With a format, a ContextObjectSerializer gets the bean context; any other serializer is
        // bypassed for writeWithFormat.
        if (format != null) {
            if (valueSerializer instanceof ContextObjectSerializer) {
                ((ContextObjectSerializer) valueSerializer)
                        .write(serializer, propertyValue, serializeContext.beanContext);
            } else {
                serializer.writeWithFormat(propertyValue, format);
            }
        } else {
            valueSerializer.write(serializer, propertyValue, fieldInfo.name,
                    fieldInfo.genericType, fieldFeatures);
        }
    }

    /**
     * Pairs a resolved value serializer with the class it was resolved for.
     */
    public static class CachedSerializer {
        public ObjectSerializer valueSerializer;
        public Class<?> runtimeType;

        public CachedSerializer(ObjectSerializer valueSerializer, Class<?> runtimeType) {
            this.valueSerializer = valueSerializer;
            this.runtimeType = runtimeType;
        }
    }
}
