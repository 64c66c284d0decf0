/*
 * Builds an Injector from a setter found by name in the supplied method map. The name comes from a
 * mapping registered in NonStandardInjectorNames for the declaring class, else "set" plus the
 * capitalized field name. The method must be public and non-static.
 */
package com.cedarsoftware.util.reflect.factories;

import com.cedarsoftware.util.reflect.Injector;
import com.cedarsoftware.util.reflect.InjectorFactory;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Map;

public class MappedMethodInjectorFactory implements InjectorFactory {
    private static final int METHOD_MODIFIERS = Modifier.PUBLIC | Modifier.STATIC;

    @Override
    public Injector createInjector(Field field, Map<String, Method> classMethods) {
        String fieldName = field.getName();
        String methodName = NonStandardInjectorNames.instance().getMapping(field.getDeclaringClass(), fieldName)
                .orElse(createSetterName(fieldName));
        Method setterMethod = classMethods.get(methodName);

        if (setterMethod != null && (setterMethod.getModifiers() & METHOD_MODIFIERS) == Modifier.PUBLIC) {
            // Only the first parameter is checked. It must accept the field type, so an Object
            // parameter for a String field passes, while a long parameter for an int field does
            // not, since long.class is not assignable from int.class.
            if (!setterMethod.getParameters()[0].getType().isAssignableFrom(field.getType())) {
                return null;
            }
            // Construction failures other than ThreadDeath fall through to return null.
            try {
                return new Injector(field, setterMethod);
            } catch (ThreadDeath death) {
                throw death;
            } catch (Throwable ignored) { }
        }
        return null;
    }
    private static String createSetterName(String fieldName) {
        return "set" + Character.toUpperCase(fieldName.charAt(0)) + fieldName.substring(1);
    }
}
