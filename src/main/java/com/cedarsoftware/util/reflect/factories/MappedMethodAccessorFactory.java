/*
 * Builds an Accessor from a getter found by name in the supplied method map. The name comes from a
 * mapping registered in NonStandardAccessorNames for the field's declaring class, and otherwise
 * defaults to "get" plus the capitalized field name. It returns null when the method is missing,
 * static, not public, has an unfitting return type, or fails to construct.
 */
package com.cedarsoftware.util.reflect.factories;

import com.cedarsoftware.util.reflect.Accessor;
import com.cedarsoftware.util.reflect.AccessorFactory;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Map;

public class MappedMethodAccessorFactory implements AccessorFactory {
    private static final int METHOD_MODIFIERS = Modifier.PUBLIC | Modifier.STATIC;

    @Override
    public Accessor createAccessor(Field field, Map<String, Method> classMethods) throws Throwable {
        String fieldName = field.getName();
        // A registered mapping wins over the default, so field "url" mapped to "getURL" is looked
        // up as getURL instead of getUrl.
        String methodName = NonStandardAccessorNames.instance().getMapping(field.getDeclaringClass(), fieldName)
                .orElse(createGetterName(fieldName));
        Method getterMethod = classMethods.get(methodName);

        if (getterMethod != null && (getterMethod.getModifiers() & METHOD_MODIFIERS) == Modifier.PUBLIC) {
            // The return type must equal the field type or be a supertype, e.g. Object for a
            // String field passes.
            if (!getterMethod.getReturnType().isAssignableFrom(field.getType())) {
                return null;
            }
            try {
                return new Accessor(field, getterMethod);
            } catch (ThreadDeath death) {
                throw death;
            } catch (Throwable ignored) { }
            return null;
        }
        return null;
    }

    private static String createGetterName(String fieldName) {
        return "get" + Character.toUpperCase(fieldName.charAt(0)) + fieldName.substring(1);
    }

}
