/*
 * Holds a server answer for an Alipay payment. It has getters only, so the fields are filled
 * directly, for example by reflection-based JSON parsing.
 */
package com.dorvefen.reader.pay;

import java.io.Serializable;

public class AlipayPayResponse implements Serializable {

    private static final long serialVersionUID = 7140254836093116542L;
    private String code;
    private int pay_type;
    /**
     * Passed as-is to the Alipay request.
     */
    private String alipay_param;

    public String getCode() {
        return code;
    }

    public int getPay_type() {
        return pay_type;
    }

    public String getAlipay_param() {
        return alipay_param;
    }
}
