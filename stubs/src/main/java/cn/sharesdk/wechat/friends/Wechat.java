// Stand-in for ShareSDK's WeChat platform (cn.sharesdk.wechat.friends.Wechat), written for this project.
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    public Wechat() {
        super(NAME);
    }

    @Override
    protected Throwable clientMissing() {
        return new WechatClientNotExistException();
    }

    /** Its simple name is what callers compare to tell that WeChat is not installed. */
    public static class WechatClientNotExistException extends Exception {
    }
}
