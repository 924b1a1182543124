/*
 * Keeps the logged-in UserInfo in CacheManager under AppKey.USER_OBJ; saving, reading, the login
 * test and the token lookup all use that one entry. logOut and loginOut both clear the cache,
 * delete the GalsaTraCache files and finish all activities, differing only in the order of the
 * last two steps.
 */
package com.dorvefen.reader.manager;

import com.dorvefen.reader.app.App;
import com.dorvefen.reader.app.AppKey;
import com.dorvefen.reader.data.entity.login.UserInfo;
import com.galsatra.baselibs.app.AppManager;
import com.galsatra.baselibs.utils.FileUtils;
import com.galsatra.baselibs.utils.cache.CacheManager;

public class UserPrefManager {

    public static void saveUserInfo(UserInfo user) {
        CacheManager.putObject(AppKey.USER_OBJ, user);
    }

    //获取用户信息
    public static UserInfo getUserInfo() {
        // Returns null when no user is cached.
        UserInfo user = (UserInfo) CacheManager.getObject(AppKey.USER_OBJ);
        if (user != null) {
            return user;
        }
        return null;
    }

    /**
     * Login state is only whether a UserInfo object is cached; the token inside it is not checked.
     */
    public static boolean isLogged() {
        UserInfo user = (UserInfo) CacheManager.getObject(AppKey.USER_OBJ);
        return user != null;
    }

    /**
     * Clears the object cache and the GalsaTraCache files, then closes every activity.
     */
    public static void logOut() {
        CacheManager.clear();
        FileUtils.cleanCache(App.getContext(), "GalsaTraCache");
        AppManager.getInstance().finishAllActivity();
    }

    public static void loginOut() {
        CacheManager.clear();
        AppManager.getInstance().finishAllActivity();
        FileUtils.cleanCache(App.getContext(), "GalsaTraCache");
    }


    /**
     * Yields the empty string rather than null when no user is cached, so callers always get a
     * non-null string.
     */
    public static String getToken() {
        UserInfo user = (UserInfo) CacheManager.getObject(AppKey.USER_OBJ);
        if (user != null) {
            return user.getToken();
        }
        return "";
    }
}
