/*
 * Writes a java.util.List as a JSON array through fastjson's serializer. A null list goes through
 * writeNull with the empty-list feature, and an empty list becomes "[]". Otherwise the serializer
 * context is switched to the list and restored in a finally block on every exit. Pretty output
 * iterates with indentation and line breaks. Compact output indexes by position, writes Integer
 * and Long elements directly, and hands other elements to the serializer for their runtime class,
 * or writes a back-reference for objects already seen.
 */
package unnamed;

import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.ObjectSerializer;
import com.alibaba.fastjson.serializer.SerialContext;
import com.alibaba.fastjson.serializer.SerializeWriter;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.List;

public final class ListSerializer implements ObjectSerializer {
    public static final ListSerializer INSTANCE = new ListSerializer();

    @Override
    public final void write(JSONSerializer serializer, Object object, Object fieldName, Type fieldType, int features) throws IOException {
        SerializeWriter out = serializer.out;
        int i = 0;
        boolean writeClassName = out.isEnabled(SerializerFeature.WriteClassName);
        Type elementType = null;
        // The element type is taken from the declared generic type only when class names are
        // written; otherwise item serializers receive null.
        if (writeClassName && (fieldType instanceof ParameterizedType)) {
            elementType = ((ParameterizedType) fieldType).getActualTypeArguments()[0];
        }

        if (object == null) {
            out.writeNull(SerializerFeature.WriteNullListAsEmpty);
        } else {
            SerialContext context = serializer.getContext();
            List list = (List) object;
            if (list.size() == 0) {
                out.write("[]");
            } else {
                // Makes the list the current context, so references from its elements can point
                // back at it.
                serializer.setContext(context, object, fieldName, 0);

                List valueList;
                try {
                    Object value;
                    if (out.isEnabled(SerializerFeature.PrettyFormat)) {
                        // 91, 44 and 93 are the character codes of '[', ',' and ']'.
                        out.write(91);
                        serializer.incrementIndent();
                        Iterator iterator = list.iterator();

                        while (iterator.hasNext()) {
                            value = iterator.next();
                            if (i != 0) {
                                out.write(44);
                            }

                            serializer.println();
                            if (value != null) {
                                // An element already being written higher up is emitted as a
                                // reference instead of being serialized again.
                                if (serializer.containsReference(value)) {
                                    serializer.writeReference(value);
                                } else {
                                    ObjectSerializer itemSerializer = serializer.getObjectWriter(value.getClass());
                                    serializer.setContext(new SerialContext(context, object, fieldName, 0, 0));
                                    // The running index i serves as the item's field name, so the
                                    // element at position 2 is written with field name 2.
                                    itemSerializer.write(serializer, value, i, elementType, 0);
                                }
                            } else {
                                serializer.out.write("null");
                            }

                            ++i;
                        }

                        // Indentation is undone before the closing line break, so ']' lines up
                        // with the opening bracket's level.
                        serializer.decrementIdent();
                        serializer.println();
                        out.write(93);
                        return;
                    }

                    out.write(91);
                    valueList = list;
                    int size = list.size();

                    for (i = 0; i < size; ++i) {
                        // Uses get(i), so the cost of each access depends on the list
                        // implementation.
                        value = valueList.get(i);
                        if (i != 0) {
                            out.write(44);
                        }

                        if (value == null) {
                            out.write("null");
                        } else {
                            Class<?> type = value.getClass();
                            if (type == Integer.class) {
                                out.writeInt((Integer) value);
                            } else if (type == Long.class) {
                                long longValue = (Long) value;
                                if (writeClassName) {
                                    out.writeLong(longValue);
                                    // With WriteClassName, a trailing 'L' (code 76) marks the
                                    // number as a long, so 5 is written as 5L.
                                    out.write(76);
                                } else {
                                    out.writeLong(longValue);
                                }
                            } else {
                                // A per-element context is pushed only while circular-reference
                                // detection is enabled.
                                if (!out.isEnabled(SerializerFeature.DisableCircularReferenceDetect)) {
                                    serializer.setContext(new SerialContext(context, object, fieldName, 0, 0));
                                }

                                if (serializer.containsReference(value)) {
                                    serializer.writeReference(value);
                                } else {
                                    serializer.getObjectWriter(value.getClass()).write(serializer, value, Integer.valueOf(i), elementType, 0);
                                }
                            }
                        }
                    }

                    out.write(93);
                    return;
                } finally {
                    // Restores the caller's context on both early returns and when an item
                    // serializer throws.
                    serializer.setContext(context);
                }
            }
        }
    }
}
