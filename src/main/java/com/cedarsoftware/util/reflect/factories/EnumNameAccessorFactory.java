/*
 * Creates an Accessor only for fields declared by java.lang.Enum itself, pairing each with
 * whatever method the map holds under "name". Fields declared by any other class, including enum
 * subclasses, yield null.
 */
package com.cedarsoftware.util.reflect.factories;

import com.cedarsoftware.util.reflect.Accessor;
import com.cedarsoftware.util.reflect.AccessorFactory;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * {@link Accessor} factory that works on Enum
 *
 */
public class EnumNameAccessorFactory implements AccessorFactory {
    private static final String NAME = "name";

    @Override
    public Accessor createAccessor(Field field, Map<String, Method> classMethods) throws Throwable {
        if (!field.getDeclaringClass().equals(Enum.class)) {
            return null;
        }
        Method nameMethod = classMethods.get(NAME);
        // Any construction failure except ThreadDeath results in null.
        try {
            return new Accessor(field, nameMethod);
        } catch (ThreadDeath death) {
            throw death;
        } catch (Throwable ignored) { }
        return null;
    }
}
