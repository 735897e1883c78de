/*
 * Describes one property of a class for fastjson serialization and parsing: its name, backing
 * method or field, resolved type, feature flags and annotation format. The short constructor takes
 * the types as given, while the full one derives the property class from a one-argument method's
 * parameter, another method's return type or the field, then resolves type variables against the
 * concrete class through its superclass chain or resolveType. nameChars caches the quoted name
 * ready for writing. compareTo sorts by order and name first, then uses tie-breakers so entries
 * sharing a name fall in a fixed sequence.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.util.ParameterizedTypeImpl;
import com.alibaba.fastjson.util.TypeUtils;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.GenericDeclaration;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

public class JsonFieldInfo implements Comparable<JsonFieldInfo> {

    public final String      name;
    public final Class<?>    declaringClass;
    public final Class<?>    propertyType;
    public final Type        genericType;
    public final boolean     isEnum;

    public final Field       field;
    public final Method      getter;

    public final boolean     isTransient;

    /**
     * Quoted name plus colon, built by buildNameChars once the name is set.
     */
    public final char[]      nameChars;
    /**
     * True only when the annotation has jsonDirect set and the property class is String; always
     * false from the short constructor.
     */
    public final boolean     isStringDirect;
    /**
     * From the full constructor: true for a method that does not take exactly one argument, or,
     * when there is no method, for a final field.
     */
    public final boolean     isFinal;

    /**
     * Not final, unlike the rest; compareTo uses it as the primary key.
     */
    public int               order                  = 0;
    public final int         serializeFeatures;
    public final int         parserFeatures;

    public final String      label;
    public final String      format;

    public final JSONField   getAnnotation;
    /**
     * getJsonField prefers the getter-side annotation and falls back to this one.
     */
    public final JSONField   setAnnotation;

    /**
     * Takes the class and generic type as given with no type-variable resolution; getter,
     * annotations and format stay null, label is empty and parserFeatures is 0.
     */
    public JsonFieldInfo(String name, Class declaringClass, Class propertyType, Type propertyTypye, Field field, int ordinal, int serialzeFeatrues) {
        this.name = name;
        this.format = null;
        this.declaringClass = declaringClass;
        this.propertyType = propertyType;
        this.genericType = propertyTypye;
        this.getter = null;
        this.field = field;
        this.order = ordinal;
        this.serializeFeatures = serialzeFeatrues;
        this.parserFeatures = 0;

        this.isEnum = propertyType.isEnum();
        if (field != null) {
            this.isTransient = Modifier.isTransient(field.getModifiers());
        } else {
            this.isTransient = false;
        }

        this.nameChars = buildNameChars();
        this.getAnnotation = null;
        this.setAnnotation = null;

        if (field != null) {
            // Lets reflection read and write the field even when it is not public.
            field.setAccessible(true);
        }
        this.label = "";
        this.isFinal = false;
        isStringDirect = false;
    }

    /**
     * Array of name length plus 3: a quote, the name copied from index 1, a quote, a colon. For
     * the name id that is quote, i, d, quote, colon.
     */
    public char[] buildNameChars() {
        int nameLen = this.name.length();
        char[] nameChars = new char[nameLen + 3];
        this.name.getChars(0, this.name.length(), nameChars, 1);
        nameChars[0] = '"';
        nameChars[nameLen + 1] = '"';
        nameChars[nameLen + 2] = ':';
        return nameChars;
    }

    public JSONField getJsonField() {
        if (getAnnotation != null) {
            return getAnnotation;
        }
        return setAnnotation;
    }

    /**
     * Taken from the getter, else the field, else null; compareTo relies on this rather than the
     * declaringClass field.
     */
    public Class<?> getDeclaringClass() {
        if (getter != null) {
            return getter.getDeclaringClass();
        }
        if (field != null) {
            return field.getDeclaringClass();
        }
        return null;
    }

    /**
     * The getter wins over the field when both are present.
     */
    public Member getMember() {
        if (getter != null) {
            return getter;
        }
        return field;
    }

    @Override
    public String toString() {
        return name;
    }

    /**
     * Replaces type variables inside reflectProtectedType using the generic arguments carried by
     * reflectType, or by clazz's generic superclass; when nothing is resolved the same reference
     * comes back, which the caller checks by identity.
     */
    public static Type resolveType(Class<?> clazz, Type reflectType, Type reflectProtectedType) {
        if (clazz == null || reflectType == null) {
            return reflectProtectedType;
        }
        // The body always returns, so this runs at most once. For T[] with T resolved to String it
        // returns String[].class, taken from an empty array's class.
        while (reflectProtectedType instanceof GenericArrayType) {
            Type clazzType = ((GenericArrayType) reflectProtectedType).getGenericComponentType();
            Type resolvedType = resolveType(clazz, reflectType, clazzType);

            if (clazzType != resolvedType) {
                Class resolvedClazzType = Array.newInstance(TypeUtils.getClass(resolvedType), 0).getClass();

                return resolvedClazzType;
            }

            return reflectProtectedType;
        }

        // Without generic arguments in reflectType there is nothing to substitute.
        if (!TypeUtils.isGenericParamType(reflectType)) {
            return reflectProtectedType;
        }

        // A bare variable is matched by name against the raw class's parameters. For a field of
        // type T in Box<T> with reflectType Box<String>, index 0 matches and String is returned;
        // an unmatched name falls through.
        if (reflectProtectedType instanceof TypeVariable) {
            ParameterizedType paramType = (ParameterizedType) TypeUtils.getGenericParamType(reflectType);

            Class rawClass = TypeUtils.getClass(paramType);
            TypeVariable<?> tv = (TypeVariable<?>) reflectProtectedType;
            TypeVariable<?>[] typeVariables = rawClass.getTypeParameters();
            for (int i = 0; i < typeVariables.length; i++) {
                TypeVariable<?> typeVariable = typeVariables[i];
                if (typeVariable.getName().equals(tv.getName())) {
                    Type actualType = paramType.getActualTypeArguments()[i];
                    return actualType;
                }
            }
        }

        if (reflectProtectedType instanceof ParameterizedType) {
            ParameterizedType parameterizedType = (ParameterizedType) reflectProtectedType;
            Type[] actualArgTypes = parameterizedType.getActualTypeArguments();

            ParameterizedType reflectParamType = null;
            TypeVariable[] reflectTypeVariables = null;
            // Bindings come from reflectType itself, paired with clazz's own parameters, or
            // failing that from clazz's generic superclass, paired with the superclass's
            // parameters.
            if (reflectType instanceof ParameterizedType) {
                reflectParamType = (ParameterizedType) reflectType;
                reflectTypeVariables = clazz.getTypeParameters();
            } else if (clazz.getGenericSuperclass() instanceof ParameterizedType) {
                reflectParamType = (ParameterizedType) clazz.getGenericSuperclass();
                reflectTypeVariables = clazz.getSuperclass().getTypeParameters();
            }

            boolean changed = false;
            Type[] arguments = null;
            // Stops at once when no binding source was found. Each argument that is a variable is
            // replaced by name, so List<T> with T bound to Integer becomes List<Integer>.
            for (int i = 0; i < actualArgTypes.length && reflectParamType != null; ++i) {
                Type actualArg = actualArgTypes[i];
                if (actualArg instanceof TypeVariable) {
                    TypeVariable typeVariable = (TypeVariable) actualArg;
                    for (int j = 0; j < reflectTypeVariables.length; ++j) {
                        if (reflectTypeVariables[j].getName().equals(typeVariable.getName())) {
                            if (arguments == null) {
                                arguments = reflectParamType.getActualTypeArguments();
                            }
                            actualArgTypes[i] = arguments[j];
                            changed = true;
                        }
                    }
                }
            }
            // A new type is built only when some argument changed, keeping the same-reference
            // result for the unchanged case.
            if (changed) {
                return new ParameterizedTypeImpl(actualArgTypes, parameterizedType.getOwnerType(), parameterizedType.getRawType());
            }
        }

        return reflectProtectedType;
    }

    public JsonFieldInfo(String name,
                                 Method method,
                                 Field field,
                                 Class<?> clazz,
                                 Type type,
                                 int ordinal,
                                 int serialzeFeatrues,
                                 int parserFeatures,
                                 JSONField getAnnotation,
                                 JSONField setAnnotation,
                                 String label) {
        this.order = 0;
        if (field != null) {
            String fieldName = field.getName();
            if (fieldName.equals(name)) {
                name = fieldName;
            }
        }
        this.name = name;
        this.getter = method;
        this.field = field;
        this.order = ordinal;
        this.serializeFeatures = serialzeFeatrues;
        this.parserFeatures = parserFeatures;

        this.getAnnotation = getAnnotation;
        this.setAnnotation = setAnnotation;

        if (field != null) {
            int modifiers = field.getModifiers();
            boolean isPublic = (modifiers & Modifier.PUBLIC) != 0;

            this.isTransient = Modifier.isTransient(modifiers);
        } else {
            this.isTransient = false;
        }

        // A null or empty label becomes "".
        if (label != null && label.length() > 0) {
            this.label = label;
        } else {
            this.label = "";
        }

        JSONField fieldAnnotation = getJsonField();
        String format = null;
        boolean jsonDirect = false;

        if (fieldAnnotation != null) {
            format = fieldAnnotation.format();
            // A whitespace-only format counts as absent.
            if (format.trim().length() == 0) {
                format = null;
            }

            jsonDirect = fieldAnnotation.jsonDirect();
        }
        this.format = format;

        nameChars = buildNameChars();
        if (method != null) {
            method.setAccessible(true);
        }
        if (field != null) {
            field.setAccessible(true);
        }

        Class<?> fieldClass;
        Type fieldType;
        boolean fieldAccess = false;
        // A method with exactly one parameter is treated as a setter and typed by that parameter;
        // any other method as a getter typed by its return value.
        if (method != null) {
            Class<?>[] types = method.getParameterTypes();
            if (types.length == 1) {
                fieldClass = types[0];
                fieldType = method.getGenericParameterTypes()[0];
            } else {
                fieldClass = method.getReturnType();
                fieldType = method.getGenericReturnType();
                fieldAccess = true;
            }
            this.declaringClass = method.getDeclaringClass();
        } else {
            // With no method, field must be non-null, since its type and declaring class are read
            // here.
            fieldClass = field.getType();
            fieldType = field.getGenericType();
            this.declaringClass = field.getDeclaringClass();
            fieldAccess = Modifier.isFinal(field.getModifiers());
        }
        this.isFinal = fieldAccess;
        this.isStringDirect = jsonDirect && fieldClass == String.class;

        // For a property erased to Object by a type variable, walks up from clazz until a
        // superclass parameterizes the variable's declaring class. With class Sub extends
        // Base<String> and a field T value in Base, the walk finds Base<String> and returns String
        // as the property type, skipping the rest of the constructor.
        if (clazz != null && fieldClass == Object.class && fieldType instanceof TypeVariable) {
            TypeVariable<?> tv = (TypeVariable<?>) fieldType;

            Type genericType = null;
            Type ownerType = clazz;
            GenericDeclaration reflectType0 = tv.getGenericDeclaration();

            for (;;) {
                Type superType = ((Class) ownerType).getGenericSuperclass();
                // The walk ends when a class has no superclass, such as Object, leaving
                // genericType null.
                if (superType == null) {
                    break;
                }

                if (superType instanceof ParameterizedType) {
                    ParameterizedType superPtype = (ParameterizedType) superType;
                    if (superPtype.getRawType() == reflectType0) {
                        TypeVariable<?>[] ttypes = reflectType0.getTypeParameters();
                        Type[] atypes = superPtype.getActualTypeArguments();
                        for (int i = 0; i < ttypes.length; ++i) {
                            // Identity comparison against the declaration's own variables.
                            if (ttypes[i] == tv) {
                                genericType = atypes[i];
                                break;
                            }
                        }
                        break;
                    }
                }
                // Moves one level up via the raw class of the superclass just inspected.
                ownerType = TypeUtils.getClass(superType);
            }

            if (genericType != null) {
                this.propertyType = TypeUtils.getClass(genericType);
                this.genericType = genericType;
                this.isEnum = this.propertyType.isEnum();
                return;
            }
        }

        // A plain Class type needs no resolution; anything else is resolved with type defaulting
        // to clazz.
        if (fieldType instanceof Class) {
        } else {
            if (type == null) {
                type = clazz;
            }

            Type reflectFieldType = resolveType(clazz, type, fieldType);

            // fieldClass changes only when resolution produced a new parameterized type or class;
            // the resolved generic type is stored either way.
            if (reflectFieldType != fieldType) {

                if (reflectFieldType instanceof ParameterizedType) {
                    fieldClass = TypeUtils.getClass(reflectFieldType);
                } else if (reflectFieldType instanceof Class) {
                    fieldClass = TypeUtils.getClass(reflectFieldType);
                }
            }
            fieldType = reflectFieldType;
        }

        this.genericType = fieldType;
        this.propertyType = fieldClass;
        this.isEnum = fieldClass.isEnum();
    }

    @Override
    public int compareTo(JsonFieldInfo o) {
        if (order < o.order) {
            return -1;
        }

        if (order > o.order) {
            return 1;
        }

        int nameCompare = name.compareTo(o.name);
        if (nameCompare != 0) {
            return nameCompare;
        }

        Class<?> thisDeclaringClass = getDeclaringClass();
        Class<?> otherDeclaringClass = o.getDeclaringClass();

        // With the same order and name, an entry declared in a superclass sorts before one
        // declared in its subclass.
        if ((thisDeclaringClass != otherDeclaringClass) && otherDeclaringClass != null && thisDeclaringClass != null) {
            if (thisDeclaringClass.isAssignableFrom(otherDeclaringClass)) {
                return -1;
            }
            if (otherDeclaringClass.isAssignableFrom(thisDeclaringClass)) {
                return 1;
            }
        }

        // An entry backed by a field whose type equals its property type sorts after one that is
        // not.
        boolean thisSameType = field != null && field.getType() == propertyType;
        boolean otherSameType = o.field != null && o.field.getType() == o.propertyType;
        if (thisSameType && !otherSameType) {
            return 1;
        }
        if (otherSameType && !thisSameType) {
            return -1;
        }

        // Primitive property types sort before non-primitive ones, then java.* classes before
        // other classes, and last of all by class name.
        boolean oThisPrimitive = o.propertyType.isPrimitive();
        boolean thisPrimitive = this.propertyType.isPrimitive();
        if (oThisPrimitive && !thisPrimitive) {
            return 1;
        }
        if (thisPrimitive && !oThisPrimitive) {
            return -1;
        }

        if ((o.propertyType.getName().startsWith("java.")) && !propertyType.getName().startsWith("java.")) {
            return 1;
        }
        if (this.propertyType.getName().startsWith("java.") && !o.propertyType.getName().startsWith("java.")) {
            return -1;
        }

        return this.propertyType.getName().compareTo(o.propertyType.getName());
    }
}
