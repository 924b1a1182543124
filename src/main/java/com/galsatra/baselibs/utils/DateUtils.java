/*
 * Creates a new SimpleDateFormat on each call, so no formatter is shared between threads.
 */
package com.galsatra.baselibs.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * Current local time as "yyyy-MM-dd HH:mm:ss".
     */
    public static String getCurDateStr() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
