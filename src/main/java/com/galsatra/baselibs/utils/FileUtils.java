package com.galsatra.baselibs.utils;

import android.content.Context;

import java.io.File;

public class FileUtils {

    /**
     * Deletes the folder dirName under the app's cache dir with everything in it; a missing folder
     * is fine.
     */
    public static void cleanCache(Context context, String dirName) {
        delete(new File(context.getCacheDir(), dirName));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
