/*
 * Lists the two payment channels a PayEventMessage can name.
 */
package com.dorvefen.reader.pay;

public enum PayWay {
    WECHAT_PAY,
    AL_PAY
}
