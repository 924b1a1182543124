/*
 * Keeps one shared Gson instance behind a singleton, and parses JSON into a given class. Any Gson
 * runtime failure becomes null instead of an exception.
 */
package com.dorvefen.reader.utils;

import com.google.gson.Gson;

public class GsonUtils {

    private static final GsonUtils INSTANCE = new GsonUtils();
    private final Gson mGson = new Gson();

    public static GsonUtils getInstant() {
        return INSTANCE;
    }

    /**
     * Null, instead of an exception, for malformed or mismatched json.
     */
    public <T> T toObject(String json, Class<T> cls) {
        try {
            return mGson.fromJson(json, cls);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
