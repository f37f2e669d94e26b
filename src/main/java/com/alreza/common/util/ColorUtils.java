package com.alreza.common.util;

/**
 * Colour strings from the server for Color.parseColor.
 */
public class ColorUtils {

    /**
     * Puts the leading "#" that Color.parseColor needs in front of a server colour, e.g. "ff6600"
     * gives "#ff6600". A value that already starts with "#" is returned as it is.
     */
    public static String formatColor(String color) {
        return color.startsWith("#") ? color : "#" + color;
    }
}
