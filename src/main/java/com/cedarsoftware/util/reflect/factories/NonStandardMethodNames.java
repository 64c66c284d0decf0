/*
 * Keeps a per-class registry of field names to method names in concurrent maps, so it can be
 * filled and read from several threads. A lookup yields an empty Optional when either the class or
 * the field has no entry.
 */
package com.cedarsoftware.util.reflect.factories;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

public class NonStandardMethodNames {
    private final Map<Class<?>, Map<String, String>> classToMapping = new ConcurrentHashMap<>();

    protected NonStandardMethodNames() {}

    public void addMapping(Class<?> cls, String fieldName, String methodName) {
        // The inner map is created once per class. Adding the same field again replaces its
        // earlier method name.
        classToMapping.computeIfAbsent(cls, aClass -> new ConcurrentHashMap<>()).put(fieldName, methodName);
    }
    public Optional<String> getMapping(Class<?> cls, String fieldName) {
        Map<String, String> map = classToMapping.get(cls);
        if (map == null) {
            return Optional.empty();
        }
        return Optional.ofNullable(map.get(fieldName));
    }
}
