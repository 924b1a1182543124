package com.galsatra.baselibs.utils.cache;

import com.galsatra.baselibs.app.BaseApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Object cache kept only on disk (files/cache/<key>, Java serialization), so a value survives a
 * process restart and every read sees the current file.
 */
public class CacheManager {

    private static final String DIR = "cache";

    public static void putObject(String key, Serializable value) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)))) {
            out.writeObject(value);
        } catch (Exception e) {
            file(key).delete();
        }
    }

    /**
     * Null when nothing is stored under key or the stored copy cannot be read.
     */
    public static Object getObject(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    public static void clear() {
        File[] files = dir().listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    private static File dir() {
        return new File(BaseApplication.getContext().getFilesDir(), DIR);
    }

    private static File file(String key) {
        File dir = dir();
        dir.mkdirs();
        return new File(dir, key);
    }
}
