/*
 * Looks up a class by its fully qualified name and returns null instead of throwing when it is
 * absent.
 */
package com.core.lib.helper;

public class ClassHelper {

    public static Class<?> getClass(String classPath) {
        Class<?> classObj = null;
        try {
            classObj = Class.forName(classPath);
        } catch (ClassNotFoundException e) {
        }
        return classObj;
    }
}
