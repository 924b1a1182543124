// Stand-in for ShareSDK (cn.sharesdk.framework.ShareSDK), written for this project.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;

public class ShareSDK {
    private static final Map<String, Platform> platforms = new HashMap<>();

    /** One instance per name for the process; null for a platform this app does not have. */
    public static synchronized Platform getPlatform(String name) {
        if (!platforms.containsKey(name)) {
            platforms.put(name, Wechat.NAME.equals(name) ? new Wechat()
                    : SinaWeibo.NAME.equals(name) ? new SinaWeibo() : null);
        }
        return platforms.get(name);
    }
}
