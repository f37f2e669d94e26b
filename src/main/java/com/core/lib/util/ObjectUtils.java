package com.core.lib.util;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Null and empty checks. A value is empty when it is null, or a CharSequence, Collection, Map or
 * array of length 0; any other non-null object is not empty. An int counts as set only when it is
 * greater than 0, since ids and positions default to 0 or -1 until they are set.
 */
public class ObjectUtils {

    private ObjectUtils() {
    }

    public static boolean isNull(Object object) {
        return object == null;
    }

    public static boolean isNotNull(Object object) {
        return object != null;
    }

    public static boolean nonNull(Object object) {
        return isNotNull(object);
    }

    public static boolean notNull(Object object) {
        return isNotNull(object);
    }

    public static boolean isEmpty(Object object) {
        if (object == null) {
            return true;
        }
        if (object instanceof CharSequence) {
            return ((CharSequence) object).length() == 0;
        }
        if (object instanceof Collection) {
            return ((Collection<?>) object).isEmpty();
        }
        if (object instanceof Map) {
            return ((Map<?, ?>) object).isEmpty();
        }
        if (object.getClass().isArray()) {
            return Array.getLength(object) == 0;
        }
        return false;
    }

    public static boolean isNotEmpty(Object object) {
        return !isEmpty(object);
    }

    public static boolean notEmpty(Object object) {
        return !isEmpty(object);
    }

    public static boolean isNullOrEmpty(Object object) {
        return isEmpty(object);
    }

    public static boolean isNotEmptyString(String text) {
        return !isEmpty(text);
    }

    public static boolean isEmptyList(List<?> list) {
        return isEmpty(list);
    }

    /**
     * True for null and for text made only of whitespace.
     */
    public static boolean isBlank(Object object) {
        return isEmpty(object) || (object instanceof CharSequence && object.toString().trim().length() == 0);
    }

    /**
     * True when the int has been set: ids and positions start at 1.
     */
    public static boolean isValid(int value) {
        return value > 0;
    }

    public static boolean isValid(Object object) {
        return isNotEmpty(object);
    }

    public static boolean isNotEmpty(int value) {
        return isValid(value);
    }

    public static boolean isTrue(boolean value) {
        return value;
    }
}
