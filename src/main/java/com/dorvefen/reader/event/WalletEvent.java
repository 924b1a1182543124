package com.dorvefen.reader.event;

/**
 * 1 = a withdrawal has been made.
 */
public class WalletEvent {

    public int type;

    public WalletEvent(int type) {
        this.type = type;
    }
}
