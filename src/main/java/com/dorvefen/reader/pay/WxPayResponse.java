/*
 * Holds a server answer for a WeChat payment. payInfo carries the signed fields a WeChat pay
 * request needs, and they are exposed through getters only.
 */
package com.dorvefen.reader.pay;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WxPayResponse implements Serializable {

    private static final long serialVersionUID = 3906528140817263529L;
    private String code;
    private int pay_type;
    /**
     * This is null when the answer has no payInfo object, so callers must check it before reading
     * fields.
     */
    private PayInfoBean payInfo;

    public String getCode() {
        return code;
    }

    public int getPay_type() {
        return pay_type;
    }

    public PayInfoBean getPayInfo() {
        return payInfo;
    }

    public static class PayInfoBean implements Serializable {

        private static final long serialVersionUID = -2270571063934518815L;
        private String appid;
        private String partnerid;
        private String prepayid;
        /**
         * Because package is a Java keyword, the field is named packageX, and this annotation maps
         * the JSON key "package" to it for Gson.
         */
        @SerializedName("package")
        private String packageX;
        private String noncestr;
        private String timestamp;
        /**
         * The sign is computed by the server over the other fields, so none of them may be changed
         * before the pay request is made.
         */
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getPackageX() {
            return packageX;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
