// Part of the Firestore stand-in: maps documents to classes and back the way Firestore's
// CustomClassMapper does: public setters/getters and public fields, named by @PropertyName or by
// the bean name; nested maps become nested classes, numbers are widened or narrowed to the target.
package com.google.firebase.firestore;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ClassMapper {
    private ClassMapper() {
    }

    static <T> T toBean(Map<String, Object> data, Class<T> type) {
        return type.cast(convert(data, type));
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> toDocument(Object bean) {
        Object mapped = serialize(bean);
        if (!(mapped instanceof Map)) {
            throw new IllegalArgumentException("A document must be a Map or a bean: " + bean);
        }
        return (Map<String, Object>) mapped;
    }

    // ---- document -> class

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object convert(Object value, Type type) {
        Class<?> raw = rawClass(type);
        if (value == null) return null;
        if (raw == Object.class) return value;
        if (raw == String.class) {
            if (value instanceof String) return value;
            throw mismatch(value, raw);
        }
        if (raw == Boolean.class || raw == boolean.class) {
            if (value instanceof Boolean) return value;
            throw mismatch(value, raw);
        }
        if (Number.class.isAssignableFrom(boxed(raw))) {
            if (!(value instanceof Number)) throw mismatch(value, raw);
            Number n = (Number) value;
            Class<?> b = boxed(raw);
            // The numbers are narrowed with no range check, so a stored 3000000000L read into an
            // int wraps to -1294967296. Firestore throws instead when a value is outside the
            // 32-bit integer range.
            if (b == Integer.class) return n.intValue();
            if (b == Long.class) return n.longValue();
            if (b == Double.class) return n.doubleValue();
            if (b == Float.class) return n.floatValue();
            if (b == Short.class) return n.shortValue();
            if (b == Byte.class) return n.byteValue();
            return n;
        }
        if (raw == Date.class) {
            if (value instanceof Date) return value;
            throw mismatch(value, raw);
        }
        if (raw.isEnum()) {
            // Firestore accepts only a String for an enum property. This stub uses any value's
            // toString(), so a stored number 1 looks up a constant named "1" and fails with
            // IllegalArgumentException from Enum.valueOf.
            return Enum.valueOf((Class<Enum>) raw, value.toString());
        }
        if (List.class.isAssignableFrom(raw)) {
            if (!(value instanceof List)) throw mismatch(value, raw);
            Type item = typeArgument(type, 0);
            List<Object> out = new ArrayList<>();
            for (Object element : (List<?>) value) out.add(convert(element, item));
            return out;
        }
        if (Map.class.isAssignableFrom(raw)) {
            if (!(value instanceof Map)) throw mismatch(value, raw);
            Type item = typeArgument(type, 1);
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) out.put(String.valueOf(e.getKey()), convert(e.getValue(), item));
            return out;
        }
        if (!(value instanceof Map)) throw mismatch(value, raw);
        return toObject((Map<String, Object>) value, raw);
    }

    private static Object toObject(Map<String, Object> data, Class<?> type) {
        Object target;
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            target = constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Class " + type.getName() + " does not define a no-argument constructor", e);
        }
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            setProperty(target, type, entry.getKey(), entry.getValue());
        }
        return target;
    }

    private static void setProperty(Object target, Class<?> type, String name, Object value) {
        try {
            for (Method m : type.getMethods()) {
                if (Modifier.isStatic(m.getModifiers()) || m.getParameterCount() != 1 || !m.getName().startsWith("set")) continue;
                if (name.equals(setterProperty(type, m))) {
                    Object converted = convert(value, m.getGenericParameterTypes()[0]);
                    if (converted == null && m.getParameterTypes()[0].isPrimitive()) return;
                    m.invoke(target, converted);
                    return;
                }
            }
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if (Modifier.isStatic(f.getModifiers()) || Modifier.isTransient(f.getModifiers())) continue;
                    PropertyName annotation = f.getAnnotation(PropertyName.class);
                    boolean visible = Modifier.isPublic(f.getModifiers()) || annotation != null;
                    String fieldName = annotation != null ? annotation.value() : f.getName();
                    if (visible && name.equals(fieldName)) {
                        Object converted = convert(value, f.getGenericType());
                        if (converted == null && f.getType().isPrimitive()) return;
                        f.setAccessible(true);
                        f.set(target, converted);
                        return;
                    }
                }
            }
            // Firestore only logs a field that has no property in the class.
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not set " + name + " on " + type.getName(), e);
        }
    }

    /** The setter's name, or its getter's @PropertyName (Kotlin puts @get: and @set: apart). */
    private static String setterProperty(Class<?> type, Method setter) {
        PropertyName annotation = setter.getAnnotation(PropertyName.class);
        if (annotation != null) return annotation.value();
        String base = setter.getName().substring(3);
        for (String prefix : new String[]{"get", "is"}) {
            try {
                Method getter = type.getMethod(prefix + base);
                PropertyName a = getter.getAnnotation(PropertyName.class);
                if (a != null) return a.value();
            } catch (NoSuchMethodException ignored) {
                // no getter of that form
            }
        }
        return decapitalize(base);
    }

    // ---- class -> document

    private static Object serialize(Object value) {
        if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean
                || value instanceof Date || value instanceof FieldValue) {
            return value instanceof FieldValue.ServerTimestamp ? new Date() : value;
        }
        if (value instanceof Enum) return ((Enum<?>) value).name();
        if (value instanceof List) {
            List<Object> out = new ArrayList<>();
            for (Object element : (List<?>) value) out.add(serialize(element));
            return out;
        }
        if (value instanceof Map) {
            Map<String, Object> out = new LinkedHashMap<>();
            // Keys that are not strings are turned into text with String.valueOf. Firestore
            // rejects such maps when writing.
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) out.put(String.valueOf(e.getKey()), serialize(e.getValue()));
            return out;
        }
        Map<String, Object> out = new LinkedHashMap<>();
        try {
            for (Method m : value.getClass().getMethods()) {
                if (Modifier.isStatic(m.getModifiers()) || m.getParameterCount() != 0 || m.getDeclaringClass() == Object.class) continue;
                String base;
                if (m.getName().startsWith("get") && m.getName().length() > 3) base = m.getName().substring(3);
                else if (m.getName().startsWith("is") && m.getName().length() > 2 && boxed(m.getReturnType()) == Boolean.class) base = m.getName().substring(2);
                else continue;
                PropertyName annotation = m.getAnnotation(PropertyName.class);
                out.put(annotation != null ? annotation.value() : decapitalize(base), serialize(m.invoke(value)));
            }
            for (Field f : value.getClass().getFields()) {
                if (Modifier.isStatic(f.getModifiers()) || Modifier.isTransient(f.getModifiers())) continue;
                PropertyName annotation = f.getAnnotation(PropertyName.class);
                out.put(annotation != null ? annotation.value() : f.getName(), serialize(f.get(value)));
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not serialize " + value.getClass().getName(), e);
        }
        return out;
    }

    // ---- helpers

    private static String decapitalize(String name) {
        return name.isEmpty() ? name : Character.toLowerCase(name.charAt(0)) + name.substring(1);
    }

    private static Class<?> rawClass(Type type) {
        if (type instanceof Class) return (Class<?>) type;
        if (type instanceof ParameterizedType) return (Class<?>) ((ParameterizedType) type).getRawType();
        if (type instanceof java.lang.reflect.WildcardType) return rawClass(((java.lang.reflect.WildcardType) type).getUpperBounds()[0]);
        return Object.class;
    }

    private static Type typeArgument(Type type, int index) {
        if (type instanceof ParameterizedType) {
            Type[] args = ((ParameterizedType) type).getActualTypeArguments();
            if (index < args.length) return args[index];
        }
        return Object.class;
    }

    private static Class<?> boxed(Class<?> c) {
        if (!c.isPrimitive()) return c;
        if (c == int.class) return Integer.class;
        if (c == long.class) return Long.class;
        if (c == double.class) return Double.class;
        if (c == float.class) return Float.class;
        if (c == boolean.class) return Boolean.class;
        if (c == short.class) return Short.class;
        if (c == byte.class) return Byte.class;
        return c;
    }

    private static RuntimeException mismatch(Object value, Class<?> type) {
        return new RuntimeException("Could not deserialize object. Failed to convert value of type "
                + value.getClass().getName() + " to " + type.getName());
    }
}
