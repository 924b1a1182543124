/*
 * Stores and reads string flags in one private SharedPreferences file, with typed helpers for
 * first login, the sign setting and the mobile-network download and play switches. Every helper
 * goes through setSharedPreferences or getSharedPreferences with the context from
 * App.getContext(). A key never written reads back as the empty string, so each boolean getter is
 * false by default except getFirstLogin, which is true until setFirstLogin writes a value.
 */
package com.dorvefen.reader.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorvefen.reader.app.App;
import com.dorvefen.reader.app.AppKey;

public class AppPreManager {

    /**
     * Writes with commit(), which blocks until the value is saved, so a read straight after sees
     * it.
     */
    public static void setSharedPreferences(Context context, String attr, String value) {
        SharedPreferences commInfoPre = context.getSharedPreferences("RayArrayingSharedPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = commInfoPre.edit();
        edit.putString(attr, value);
        edit.commit();
    }


    /**
     * Returns the empty string for a null context or a missing key, so callers can call equals on
     * the result without a null check.
     */
    public static String getSharedPreferences(Context context, String attr) {
        String value = "";
        if (context == null) {
            return value;
        }
        SharedPreferences commInfoPre = context.getSharedPreferences("RayArrayingSharedPreferences", Context.MODE_PRIVATE);
        if (commInfoPre != null) {
            value = commInfoPre.getString(attr, "");
        }
        return value;
    }

    public static void setFirstLogin() {
        setSharedPreferences(App.getContext(), AppKey.First_Login, "first");
    }

    /**
     * True while nothing is stored under First_Login; any stored value, such as the "first"
     * written by setFirstLogin, makes it false.
     */
    public static boolean getFirstLogin() {
        String flag = getSharedPreferences(App.getContext(), AppKey.First_Login);
        return flag.equals("");
    }
    /**
     * Stores "yes" or "no"; isSign treats only "yes" as true, so an unset key also counts as
     * false.
     */
    public static void setSign(boolean sign) {
        setSharedPreferences(App.getContext(), AppKey.SIGN_SETTING, sign?"yes":"no");
    }

	public static boolean isSign() {
        String flag = getSharedPreferences(App.getContext(), AppKey.SIGN_SETTING);
        return flag.equals("yes");
    }

    public static boolean getDownMobileNet(){
        String flag = getSharedPreferences(App.getContext(), AppKey.DOWN_MOBILE_NET);
        if(flag.equals("yes")){
            return true;
        }else {
            return false;
        }
    }

    /**
     * The status is stored as given; getDownMobileNet treats only the exact string "yes" as on, so
     * "YES" or "1" read as off.
     */
    public static void setDownMobileNetStatus(String status){
        setSharedPreferences(App.getContext(), AppKey.DOWN_MOBILE_NET, status);
    }


    public static boolean getPlayMobileNet(){
        String flag = getSharedPreferences(App.getContext(), AppKey.Play_MOBILE_NET);
        if(flag.equals("yes")){
            return true;
        }else {
            return false;
        }
    }

    /**
     * Same rule as setDownMobileNetStatus, read back by getPlayMobileNet.
     */
    public static void setPlayMobileNetStatus(String status){
        setSharedPreferences(App.getContext(), AppKey.Play_MOBILE_NET, status);
    }



}
