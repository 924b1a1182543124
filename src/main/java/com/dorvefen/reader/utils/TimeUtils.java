package com.dorvefen.reader.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * Unix seconds as "yyyy-MM-dd HH:mm:ss" (callers cut HH:mm out with substring(11, 16)).
     */
    public static String timeFormart_s(long seconds) {
        return timeFormart("yyyy-MM-dd HH:mm:ss", seconds);
    }

    public static String timeFormart(String pattern, long seconds) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(seconds * 1000L));
    }

    /**
     * The day as "yyyy-MM-dd", the format of the order search date filter.
     */
    public static String getTime(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }
}
