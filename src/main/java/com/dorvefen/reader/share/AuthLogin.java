/*
 * Runs third-party login through ShareSDK as a single shared instance. authorize either reports a
 * stored valid login at once or starts showUser with itself as the listener. Both paths, and the
 * ShareSDK callbacks, pack their outcome into a ShareMessage with what set to AUTO_LOGIN_CALL_BACK
 * and arg1 set to 1, -1 or 0. onHanderMessage copies that into an android Message, and the handler
 * copies it back before sendShareMessage shows Toasts and calls the registered AuthLoginCallBack.
 * Every result therefore reaches the callback on the handler's looper, and setAuthLoginCallBack
 * must be called before results arrive for them to be delivered.
 */
package com.dorvefen.reader.share;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;

import com.dorvefen.reader.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 第三方平台登陆管理类
 */
public class AuthLogin implements PlatformActionListener {
    /**
     * Created lazily by the synchronized getInstance, so one instance holds the context, callback
     * and handler for all callers.
     */
    private static AuthLogin instance;
    private Context context;

    private AuthLoginCallBack callBack;
    /** 自动登陆的回调码 */
    private static final int AUTO_LOGIN_CALL_BACK = 65435;
    public static synchronized AuthLogin getInstance() {
        if (instance == null) {
            instance = new AuthLogin();
        }
        return instance;
    }

    /** 该平台账号是否合法,true:合法 */
    public static boolean isAuthValid(String authValidName) {
        // Empty or null names return false before ShareSDK is asked for a platform.
        if (TextUtils.isEmpty(authValidName)) {
            return false;
        }
        Platform platform = ShareSDK.getPlatform(authValidName);
        return platform.isAuthValid();
    }

    /** 第三平台账号登录 */
    public void authorize(Context context, String authorizeName) {
        if (authorizeName == null || context == null) {
            return;
        }
        // Stored for the Toasts in sendShareMessage. Results only arrive after authorize, so it is
        // set by then. The application context is kept, so the caller's Activity is not held.
        this.context = context.getApplicationContext();
        Platform platform = ShareSDK.getPlatform(authorizeName);
        // 判断是否已经验证,true:表示已经有本地的登陆数据
        if (platform.isAuthValid()) {
            // A stored valid login is reported as success without contacting the platform, through
            // the same handler path as onComplete.
            ShareMessage shareMessage = new ShareMessage();
            shareMessage.what = AUTO_LOGIN_CALL_BACK;
            shareMessage.arg1 = 1;
            shareMessage.obj = platform;
            onHanderMessage(shareMessage);
        } else {
            // 没有本地的登陆数据，对当前需要登录的平台进行登录验证
            platform.setPlatformActionListener(this);
            // The outcome arrives later in onComplete, onError or onCancel through the listener
            // set just above.
            platform.showUser(null);
        }
    }

    /**
     * 移除第三方平台授权
     * @param nameStr 平台的名字
     */
    public void removeAuthorize(String nameStr) {
        if (nameStr == null) {
            return;
        }
        Platform platform = ShareSDK.getPlatform(nameStr);
        // Only a currently valid login is removed; otherwise the call does nothing.
        if (platform.isAuthValid()) {
            platform.removeAccount(true);
        }
    }

    @Override
    public void onComplete(Platform platform, int action,HashMap<String, Object> res) {

        // res is only logged; the success message carries the Platform, and the callback later
        // receives its PlatformDb.
        for (Map.Entry<String, Object> entry : res.entrySet()) {
            Log.e("onComplete", entry.getKey() + "---->" + entry.getValue());
        }
        ShareMessage shareMessage = new ShareMessage();
        shareMessage.what = AUTO_LOGIN_CALL_BACK;
        shareMessage.arg1 = 1;
        shareMessage.obj = platform;
        onHanderMessage(shareMessage);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        ShareMessage shareMessage = new ShareMessage();
        shareMessage.what = AUTO_LOGIN_CALL_BACK;
        shareMessage.arg1 = -1;
        List<Object> list = new ArrayList<>();
        // The platform name is read and the message queued before removeAccount, so the failed
        // login is cleared and the next authorize goes through showUser again.
        list.add(platform.getDb().getPlatformNname());
        list.add(throwable);
        shareMessage.obj = list;
        onHanderMessage(shareMessage);
        platform.removeAccount(true);
    }

    @Override
    public void onCancel(Platform platform, int i) {
        ShareMessage shareMessage = new ShareMessage();
        shareMessage.what = AUTO_LOGIN_CALL_BACK;
        shareMessage.arg1 = 0;
        // No obj is set, because the cancel branch in sendShareMessage needs only arg1.
        onHanderMessage(shareMessage);
    }

    /** 设置登录的回调方法 */
    public void setAuthLoginCallBack(AuthLoginCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Created with the instance, so it is bound to the looper of the thread that first calls
     * getInstance; Handler() throws on a thread without a looper.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message message) {
            super.handleMessage(message);
            ShareMessage shareMessage = new ShareMessage();
            shareMessage.arg1 = message.arg1;
            shareMessage.obj = message.obj;
            shareMessage.what = message.what;
            sendShareMessage(shareMessage);
        }
    };

    /**
     * Copies the fields onto a pooled Message instead of handling them inline, so Toasts and
     * callbacks always run on the handler's thread.
     */
    public void onHanderMessage(ShareMessage msg) {
        Message message = handler.obtainMessage();
        message.what = msg.what;
        message.arg1 = msg.arg1;
        message.obj = msg.obj;
        handler.sendMessage(message);
    }

    public void sendShareMessage(ShareMessage msg) {
        switch (msg.what) {
            case AUTO_LOGIN_CALL_BACK:
                switch (msg.arg1) {
                    case -1:
                        // For -1, obj is the two-element list built in onError, with the platform
                        // name first and the Throwable second.
                        @SuppressWarnings("unchecked")
                        List<Object> list = (List<Object>) msg.obj;
                        String name = (String) list.get(0);
                        Throwable throwable = (Throwable) list.get(1);
                        // 错误
                        String exp = throwable.getClass().getSimpleName();
                        // The exception's simple class name picks the Toast. For example,
                        // WechatClientNotExistException gives the wechat-unavailable string, and
                        // unmatched errors fall through to the named-platform message.
                        if ("WechatClientNotExistException".equals(exp)
                                || "WechatTimelineNotSupportedException"
                                .equals(exp)) {
                            Toast.makeText(context,
                                    R.string.ssdk_wechat_client_inavailable,
                                    Toast.LENGTH_SHORT).show();
                        } else if ("GooglePlusClientNotExistException"
                                .equals(exp)) {
                            Toast.makeText(
                                    context,
                                    R.string.ssdk_google_plus_client_inavailable,
                                    Toast.LENGTH_SHORT).show();
                        } else if ("QQClientNotExistException".equals(exp)) {
                            Toast.makeText(context,
                                    R.string.ssdk_qq_client_inavailable,
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            // Wechat and SinaWeibo names get Chinese display names while other
                            // platforms keep their raw name, so a Wechat failure shows 微信授权失败.
                            if (Wechat.NAME.equals(name)) {
                                name = "微信";
                            } else if (SinaWeibo.NAME.equals(name)) {
                                name = "微博";
                            }
                            Toast.makeText(context, name + "授权失败",
                                    Toast.LENGTH_SHORT).show();
                        }
                        // 返回错误信息
                        if (callBack != null) {
                            callBack.authLoginFail(throwable);
                        }
                        break;
                    // The cancel Toast shows even when no callback is registered.
                    case 0:
                        // 返回取消
                        Toast.makeText(context,"授权取消",Toast.LENGTH_SHORT).show();
                        if (callBack != null) {
                            callBack.authLoginCancel();
                        }
                        break;
                    case 1:
                        if (callBack != null) {
                            // For 1, obj is the Platform, and only its PlatformDb is passed on.
                            Platform platform = (Platform) msg.obj;
                            // 返回成功
                            callBack.authLoginSuccess(platform.getDb());
                        }
                        break;
                }
                break;
        }
    }

    /**
     * 授权回调，外界实现该接口监听登陆
     */
    public interface AuthLoginCallBack {
        /**
         * 第三方平台授权登录成功，返回当前授权的db
         * @param db
         */
        public void authLoginSuccess(PlatformDb db);
        /** 取消登陆 */
        public void authLoginCancel();
        /** 登录失败 */
        public void authLoginFail(Throwable throwable);
    }
}
