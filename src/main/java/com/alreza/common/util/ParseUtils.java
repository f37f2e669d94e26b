package com.alreza.common.util;

/**
 * Parsing of values typed by the user.
 */
public class ParseUtils {

    /**
     * The whole number in text, ignoring surrounding spaces, e.g. " 30 " gives 30. Returns -1 when
     * text is null, empty, not a whole number or below 0.
     */
    public static int parseAmount(String text) {
        try {
            int amount = Integer.parseInt(text.trim());
            return amount < 0 ? -1 : amount;
        } catch (Exception e) {
            return -1;
        }
    }
}
