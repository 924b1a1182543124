/*
 * Holds a withdrawal record returned by the server: the amount as text, the channel code, the
 * target account and the creation time.
 */
package com.dorvefen.reader.data.entity.manager;

import java.io.Serializable;

/**
 * A withdrawal just made. withdraw_type: "1" 微信, "2" 支付宝, "3" 银行卡; createtime is unix seconds.
 */
public class AddWithdrawBean implements Serializable {

    private static final long serialVersionUID = 2519614826355908174L;
    private String price;
    private String withdraw_type;
    private String account;
    /**
     * A long of seconds, so multiply by 1000 for millisecond APIs.
     */
    private long createtime;

    public String getPrice() {
        return price;
    }

    public String getWithdraw_type() {
        return withdraw_type;
    }

    public String getAccount() {
        return account;
    }

    public long getCreatetime() {
        return createtime;
    }
}
