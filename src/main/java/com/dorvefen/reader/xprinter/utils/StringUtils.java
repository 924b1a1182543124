package com.dorvefen.reader.xprinter.utils;

import java.nio.charset.Charset;

public class StringUtils {

    private static final Charset GBK = Charset.forName("GBK");

    /**
     * GBK bytes for the printer (a CJK character is two bytes); null gives an empty array.
     */
    public static byte[] strTobytes(String str) {
        return str == null ? new byte[0] : str.getBytes(GBK);
    }
}
