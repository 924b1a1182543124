/*
 * Wraps the JPush client API for the app's context: stopping and resuming delivery, reading the
 * registration ID, and setting an alias. Alias requests go through a static Handler that calls
 * setAliasAndTags. The callback reposts the same message after 60 s when the result code is 6002,
 * so a timed-out alias keeps being retried until some other code arrives.
 */
package com.dorvefen.reader.push;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.dorvefen.reader.app.App;

import java.util.Set;

public class JPushUtils {
    private static final String TAG = "JPushUtils";

    /**
     * 继续接收推送消息
     */
    public static void resumePush() {
        // Resumes only when the SDK reports push as stopped, so repeat calls while delivery is
        // running do nothing.
        if (JPushInterface.isPushStopped(App.getContext())) {
            JPushInterface.resumePush(App.getContext());
        }
    }

    /**
     * 停止接收推送消息
     */
    public static void stopJPush() {
        JPushInterface.stopPush(App.getContext());
    }

    /**
     * 上传注册IDRegistration
     */
    public static void uploadRegId(Context context) {
        String registrationID = JPushInterface.getRegistrationID(context);
        if (TextUtils.isEmpty(registrationID)) {
            return;
        }

    }

    /**
     * 返回注册IDRegistration
     */
    public static String getRegistrationID() {
        String registrationID = JPushInterface.getRegistrationID(App.getContext());
        // Null and empty IDs both become "", so callers never receive null.
        if (TextUtils.isEmpty(registrationID)) {
            return "";
        }
        return registrationID;
    }
    //-------------------JPush别名--------------------------------------------------------


    private static final int MSG_SET_ALIAS = 1001;
    /**
     * Shared by the first attempt and every retry; it reads mHandler only when a result arrives,
     * after class initialization has set both fields.
     */
    private static final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:
                    Log.i(TAG, "Set tag and alias success");
                    break;
                case 6002:
                    // 延迟 60 秒来调用 Handler 设置别名

                    Log.i(TAG, "Failed to set alias and tags due to timeout. Try again after 60s.");
                    // Each further 6002 schedules one more try 60 s later (1000 * 60 ms) with the
                    // alias from the result; no attempt count is kept.
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    break;
                default:
                    Log.e(TAG, "Failed with errorCode = " + code);
                    break;
            }
        }
    };
    @SuppressLint("HandlerLeak")
    private static final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    Log.d(TAG, "Set alias in handler.");
                    JPushInterface.setAliasAndTags(App.getContext(), (String) msg.obj, null, mAliasCallback);
                    break;
                default:
                    Log.i(TAG, "Unhandled msg - " + msg.what);
            }
        }
    };

    /**
     * Posts rather than calls directly, so setAliasAndTags runs on the looper the Handler was
     * bound to when this class was initialized.
     */
    public static void setAlias(String alias) {
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, alias));
    }
}
