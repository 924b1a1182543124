/*
 * Pairs the payment channel with its result code so one event type serves both channels.
 */
package com.dorvefen.reader.pay;

/**
 * Payment result: 0 = paid, -1 = not paid.
 */
public class PayEventMessage {

    public PayWay payWay;
    public int result;

    public PayEventMessage(PayWay payWay, int result) {
        this.payWay = payWay;
        this.result = result;
    }
}
