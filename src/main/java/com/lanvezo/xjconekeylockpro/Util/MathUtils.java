package com.lanvezo.xjconekeylockpro.Util;

/**
 * Number parsing.
 */
public class MathUtils {
    /** The whole number in text, or 0 when it is none (empty, decimal, too large). */
    public static int parseInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
