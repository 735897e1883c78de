package unnamed;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;

/**
 * Writes one JSON property of a bean. Instances order by their field info.
 */
public class PropertySerializer implements Comparable {

    public final JsonFieldInfo fieldInfo;

    public FieldInfoHolder serializeContext;

    public int features;

    public String unquotedKeyPrefix;

    public String singleQuotedKeyPrefix;

    public String format;

    public final String quotedNamePrefix;

    public boolean writeEnumUsingToString = false;

    public boolean writeEnumUsingName = false;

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

        // A getter takes precedence over the field for both access and reads.
        if (fieldInfo.getter != null) {
            ReflectionHelper.setAccessible(fieldInfo.getter);
        } else {
            ReflectionHelper.setAccessible(fieldInfo.field);
        }

        // Precomputed because this form is the common one: field id gives "id":.
        this.quotedNamePrefix =
                new StringBuilder()
                        .append('"')
                        .append(fieldInfo.name)
                        .append("\":")
                        .toString();

        boolean writeAsStringLocal = false;

        FieldAnnotation annotation = fieldInfo.getJsonField();
        if (annotation != null) {
            // writeAsString becomes true if any listed feature overlaps WRITE_NULL_MASK.
            for (WriteFeature feature : annotation.serialzeFeatures()) {
                if ((feature.mask & WriteFeature.WRITE_NULL_MASK) != 0) {
                    writeAsStringLocal = true;
                    break;
                }
            }
            format = annotation.format();
            // A blank format counts as no format, so writeValue skips the format path.
            if (format.trim().length() == 0) {
                format = null;
            }

            for (WriteFeature feature : annotation.serialzeFeatures()) {
                if (feature == WriteFeature.WriteEnumUsingToString) {
                    writeEnumUsingToString = true;
                } else if (feature == WriteFeature.WriteEnumUsingName) {
                    writeEnumUsingName = true;
                }
            }

            // Without an annotation, features stays 0.
            features = WriteFeature.maskOf(annotation.serialzeFeatures());
        }

        writeAsString = writeAsStringLocal;
    }

    public void writePrefix(SerializationContext serializer) throws IOException {
        OutputWriter out = serializer.out;

        if (out.quoteFieldNames) {
            if (out.useSingleQuotes) {
                // 'key': value
                if (singleQuotedKeyPrefix == null) {
                    // Built lazily and cached. Field id gives 'id':.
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
                // Cached the same way. Field id gives id:.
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
        return fieldInfo.compareTo(other.fieldInfo);
    }

    public Object getPropertyValue(Object object) throws InvocationTargetException, IllegalAccessException {
        if (fieldInfo.getter != null) {
            return fieldInfo.getter.invoke(object);
        }

        return fieldInfo.field.get(object);
    }

    public void writeValue(SerializationContext serializer, Object propertyValue) throws Exception {
        // Resolved once, from the first value's class, or from the declared type if that value is
        // null. A custom serializeUsing class is instantiated only here.
        if (cachedSerializer == null) {
            Class<?> runtimeType;
            if (propertyValue == null) {
                runtimeType = fieldInfo.propertyType;
            } else {
                runtimeType = propertyValue.getClass();
            }

            ValueWriter fieldSerializer = null;

            FieldAnnotation annotation = fieldInfo.getJsonField();
            if (annotation != null && annotation.serializeUsing() != Void.class) {
                fieldSerializer = (ValueWriter) annotation.serializeUsing().newInstance();
            } else {
                fieldSerializer = serializer.getSerializer(runtimeType);
            }

            cachedSerializer = new CachedSerializer(fieldSerializer, runtimeType);
        }

        // null values
        CachedSerializer cached = cachedSerializer;
        int fieldFeatures = fieldInfo.serializeFeatures;
        if (propertyValue == null) {
            Class<?> runtimeType = cached.runtimeType;

            OutputWriter out = serializer.out;

            // Nullable wrapper and collection types write through writeNull, using the annotation
            // features rather than fieldFeatures.
            if (Number.class.isAssignableFrom(runtimeType)) {
                out.writeNull(features, WriteFeature.WriteNullNumberAsZero.mask);
                return;
            } else if (String.class == runtimeType) {
                out.writeNull(features, WriteFeature.WriteNullStringAsEmpty.mask);
                return;
            } else if (Boolean.class == runtimeType) {
                out.writeNull(features, WriteFeature.WriteNullBooleanAsFalse.mask);
                return;
            } else if (Collection.class.isAssignableFrom(runtimeType)) {
                out.writeNull(features, WriteFeature.WriteNullListAsEmpty.mask);
                return;
            }

            ValueWriter ser = cached.valueSerializer;

            // A null bean prints the literal null when the writer has WRITE_NULL_MASK enabled.
            if (out.isEnabled(WriteFeature.WRITE_NULL_MASK)
                    && ser instanceof BeanWriter) {
                out.write("null");
                return;
            }

            ser.write(serializer, null, fieldInfo.name, fieldInfo.genericType, fieldFeatures);

            return;
        }

        if (fieldInfo.isEnum) {
            // If both enum features are set, name() wins over toString().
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
        ValueWriter valueSerializer = null;

        // A value whose class differs from the cached type gets a fresh lookup, and the cache is
        // not replaced.
        if (valueClass == cached.runtimeType) {
            valueSerializer = cached.valueSerializer;
        } else {
            valueSerializer = serializer.getSerializer(valueClass);
        }

        if (format != null) {
            if (valueSerializer instanceof FormattedValueWriter) {
                ((ContextValueWriter) valueSerializer)
                        .write(serializer, propertyValue, serializeContext);
            } else {
                serializer.writeWithFormat(propertyValue, format);
            }
        } else {
            valueSerializer.write(serializer, propertyValue, fieldInfo.name,
                    fieldInfo.genericType, fieldFeatures);
        }
    }

    public static class CachedSerializer {
        public ValueWriter valueSerializer;
        public Class<?> runtimeType;

        public CachedSerializer(ValueWriter valueSerializer, Class<?> runtimeType) {
            this.valueSerializer = valueSerializer;
            this.runtimeType = runtimeType;
        }
    }
}
