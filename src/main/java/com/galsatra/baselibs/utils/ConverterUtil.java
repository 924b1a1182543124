/*
 * All four getters share one BigDecimal parse of the trimmed text and then narrow it. For example,
 * " 12.7 " gives 12 as a long or int, and 12.7 as a float or double.
 */
package com.galsatra.baselibs.utils;

import java.math.BigDecimal;

/**
 * Lenient number parsing: null, empty or malformed text gives 0.
 */
public class ConverterUtil {

    public static long getLong(String value) {
        return parse(value).longValue();
    }

    public static int getInteger(String value) {
        return parse(value).intValue();
    }

    public static float getFloat(String value) {
        return parse(value).floatValue();
    }

    public static double getDouble(String value) {
        return parse(value).doubleValue();
    }

    private static BigDecimal parse(String value) {
        try {
            return new BigDecimal(value.trim());
        } catch (RuntimeException e) {
            return BigDecimal.ZERO;
        }
    }
}
