/*
 * Resource and asset readers: colour and string lookups by resource id, plus reading a whole asset
 * file into a UTF-8 string.
 */
package com.galsatra.baselibs.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ValuesUtil {

    public static int getColorResources(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static String getStringResources(Context context, int strRes) {
        return context.getString(strRes);
    }

    /**
     * The whole asset as UTF-8 text, or "" when it cannot be read.
     */
    public static String readAssets(Context context, String fileName) {
        // try-with-resources closes the asset stream on both success and failure.
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // read returns -1 at end of stream. Only the n bytes actually read are copied, so a
            // short last chunk adds no stale buffer bytes.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return "";
        }
    }
}
