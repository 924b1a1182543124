/*
 * Builds each toast in a Runnable, then runs it immediately on the main thread or posts it to the
 * main looper from any other thread.
 */
package com.galsatra.baselibs.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.galsatra.baselibs.app.BaseApplication;

/**
 * Toasts with the application context; callable from any thread.
 */
public class ToastUtils {

    public static void showShort(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void showLong(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    private static void show(String msg, int duration) {
        Runnable toast = () -> Toast.makeText(BaseApplication.getContext(), msg, duration).show();
        // A thread without a looper gets null here, which also takes the posting branch.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            toast.run();
        } else {
            new Handler(Looper.getMainLooper()).post(toast);
        }
    }
}
