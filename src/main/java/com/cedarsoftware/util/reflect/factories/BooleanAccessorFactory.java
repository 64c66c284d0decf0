/*
 * Builds an Accessor for a boolean or Boolean field from its matching "is" method in the supplied
 * method map. It returns null when the field has another type, when no public non-static method
 * has that name, when the return type does not fit, or when construction fails.
 */
package com.cedarsoftware.util.reflect.factories;

import com.cedarsoftware.util.reflect.Accessor;
import com.cedarsoftware.util.reflect.AccessorFactory;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Map;

/**
 * {@link Accessor} factory that works for boolean or Boolean under Reflection
 *
 */
public class BooleanAccessorFactory implements AccessorFactory {
    private static final int METHOD_MODIFIERS = Modifier.PUBLIC | Modifier.STATIC;

    @Override
    public Accessor createAccessor(Field field, Map<String, Method> classMethods) throws Throwable {
        Class<?> cls = field.getType();
        if (cls == Boolean.class || cls == boolean.class) {
            Method isMethod = classMethods.get(createIsName(field.getName()));
            // Masking with PUBLIC|STATIC equals PUBLIC only when the method is public and not
            // static.
            if (isMethod != null && (isMethod.getModifiers() & METHOD_MODIFIERS) == Modifier.PUBLIC) {
                // The return type must be the field type or a supertype of it, so a boolean field
                // paired with an isX returning Boolean yields null.
                if (!isMethod.getReturnType().isAssignableFrom(field.getType())) {
                    return null;
                }
                // Anything thrown while building the Accessor, except ThreadDeath, is swallowed
                // and the method returns null.
                try {
                    return new Accessor(field, isMethod);
                } catch (ThreadDeath death) {
                    throw death;
                } catch (Throwable ignored) { }
            }
        }
        return null;
    }

    public static String createIsName(String fieldName) {
        return "is" + Character.toUpperCase(fieldName.charAt(0)) + fieldName.substring(1);
    }
}
