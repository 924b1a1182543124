package com.galsatra.baselibs.app;

import android.app.Application;
import android.content.Context;

public class BaseApplication extends Application {

    protected static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        registerActivityLifecycleCallbacks(AppManager.getInstance());
    }

    public static Context getContext() {
        return mContext;
    }

    /**
     * Called by BaseObserver when an answer has status 401 (token expired or invalid).
     */
    public void onTokenExpired() {
    }
}
