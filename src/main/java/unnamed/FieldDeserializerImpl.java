/*
 * Reads one bean property from a JSON parser and stores it on the target object, or in a
 * name-keyed map when no object exists yet. The value deserializer is resolved lazily and cached
 * in a public field. A custom class named by the field's annotation wins; otherwise the registry
 * is asked using the declared and generic types. writeTo resolves the deserializer first if needed
 * and re-resolves it when the owning type is parameterized. It then picks one of three read calls
 * and either defers the value for reference resolution or stores it.
 */
package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

public class FieldDeserializerImpl extends PropertyAccessor {

    public ObjectDeserializer valueDeserializer;

    public FieldDeserializerImpl(Class<?> clazz, JsonFieldInfo fieldInfo) {
        super(clazz, fieldInfo);
    }

    public ObjectDeserializer getDeserializer(DeserializerRegistry mapping) {
        if (valueDeserializer != null) {
            return valueDeserializer;
        }
        JSONField annotation = fieldInfo.getAnnotation();
        // A deserializeUsing of Void.class means no custom class was given; a failure to
        // instantiate the class is wrapped in ApiException.
        if (annotation != null && annotation.deserializeUsing() != Void.class) {
            Class<?> deserializeUsing = annotation.deserializeUsing();
            try {
                valueDeserializer = (ObjectDeserializer) deserializeUsing.newInstance();
            } catch (Exception e) {
                throw new ApiException("create deserializeUsing ObjectDeserializer error", e);
            }
        } else {
            valueDeserializer = mapping.getDeserializer(fieldInfo.propertyType, fieldInfo.genericType);
        }
        return valueDeserializer;
    }

    @Override
    public void writeTo(DefaultJsonParser parser, Object object, Type objType, Map<String, Object> fieldValues) {
        if (valueDeserializer == null) {
            getDeserializer(parser.deserializerRegistry);
        }
        Type fieldType = fieldInfo.genericType;
        // For a parameterized owner, the field's generic type is resolved against the actual type
        // arguments, and the parse context records the owner type.
        if (objType instanceof ParameterizedType) {
            ParseContext context = parser.context;
            context.type = objType;
            fieldType = JsonFieldInfo.resolveType(clazz, objType, fieldType);

            // Overwrites the cached deserializer with one for the resolved field type.
            valueDeserializer = parser.deserializerRegistry.getDeserializer(fieldType);
        }
        Object value;
        // Context deserializers get the field name and parser features, and format-aware readers
        // also get the field's format; any other deserializer gets only the type and name.
        if (valueDeserializer instanceof ContextDeserializer) {
            value = ((ContextDeserializer) valueDeserializer).read(parser, fieldType, fieldInfo.name, fieldInfo.parserFeatures);
        } else if (fieldInfo.format != null && valueDeserializer instanceof AbstractObjectReader) {
            value = ((AbstractObjectReader) valueDeserializer).readValue(parser, fieldType, fieldInfo.name, fieldInfo.format, fieldInfo.parserFeatures);
        } else {
            value = valueDeserializer.read(parser, fieldType, fieldInfo.name);
        }
        // A resolveStatus of 1 means the value depends on a reference that is resolved later. This
        // accessor and the current context are registered, the status is reset, and nothing is
        // stored now.
        if (parser.resolveStatus == 1) {
            DefaultJsonParser.ResolveContext context = parser.obtainResolveContext();
            context.deserializer = this;
            context.context = parser.context;
            parser.resolveStatus = 0;
        } else if (object == null) {
            fieldValues.put(fieldInfo.name, value);
        } else {
            setProperty(object, value);
        }
    }

    @Override
    public int getOrder() {
        // The order is 2 until a deserializer is cached; after that it is the deserializer's
        // fast-match token.
        return valueDeserializer != null ? valueDeserializer.getFastMatchToken() : 2;
    }
}
