package com.galsatra.baselibs.utils;

import android.provider.Settings;

import com.galsatra.baselibs.app.BaseApplication;

public class PhoneUtils {

    /**
     * The ANDROID_ID (no READ_PHONE_STATE needed); "" when there is no application context yet or
     * the lookup fails.
     */
    public static String getDeviceId() {
        try {
            String id = Settings.Secure.getString(BaseApplication.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (RuntimeException e) {
            return "";
        }
    }
}
