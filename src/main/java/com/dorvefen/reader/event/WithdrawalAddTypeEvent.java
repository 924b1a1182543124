package com.dorvefen.reader.event;

/**
 * 1 = the withdrawal account list has changed and must be reloaded.
 */
public class WithdrawalAddTypeEvent {

    public int type;

    public WithdrawalAddTypeEvent(int type) {
        this.type = type;
    }
}
