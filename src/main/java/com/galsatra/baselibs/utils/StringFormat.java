package com.galsatra.baselibs.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class StringFormat {

    /**
     * Exactly two decimals, rounded half up, '.' as separator and no grouping: 26.045 gives
     * "26.05".
     */
    public static String twoDecimalFormat(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
