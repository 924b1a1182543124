/*
 * Process-wide settings. DEBUG follows BuildConfig.ENV, and the API base joins BuildConfig's host
 * with its API path. The mutable statics are shared global state that any code can overwrite at
 * runtime.
 */
package com.dorvefen.reader.app;

import com.dorvefen.reader.BuildConfig;
import com.galsatra.baselibs.utils.PhoneUtils;

public class AppConfig {
    /**
     * This is true only when ENV is exactly "dev", so with ENV "prod" it is false. It is not
     * final, so it can be flipped at runtime.
     */
    public static boolean DEBUG = "dev".equals(BuildConfig.ENV);

    public static final String APP_VERSION = "0.0.0";
    public static final String SYSTEM_TYPE = "android";
    public static final String SYSTEM_VERSION = "8.1.0";
    /**
     * It is computed once, when this class is first initialized, and never refreshed afterwards.
     */
    public static final String DEVICE_ID = PhoneUtils.getDeviceId();

    /**
     * Starts empty and is filled in at runtime, so readers must handle the empty string before
     * these are set.
     */
    public static String USER_ID = "";
    public static String QiNiuToken = "";
    public static String QiNiuUrl = "";

    /**
     * 微信appid
     */
    public static final String WX_APPID = "YOUR_WX_APPID";
    /**
     * api地址
     */
    public static final String BASE_URL = BuildConfig.BASE_URL+BuildConfig.BASE_API;

    /**
     * log日志
     */
    public static final String LOG_CHANNEL = "DuShuHui-APPNewAndroid";
    /**
     * buglyId
     */
    public static final String BUGLY_ID = "";

    /**
     * 服务请求头
     */
    public static final String HEADER_KEY = "url_name";

    public static final String DB_NAME = "dushuhui.db";
    public static final String DB_DUSHUHUI_MESSAGE = "message.db";
    // 搜索数据
    public static final String DB_DUSHUHUI_SEARCH_KEY = "dushuhui_search_key.db";

    public static boolean isSelfCLose = false;
    public static float Setting_Speed = 1.0f;


}
