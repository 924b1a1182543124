/*
 * Reports whether a disconnect succeeded or failed, with no data passed either way.
 */
package com.dorvefen.reader.call;

public interface OnPrintDisConnectListener {
    void onDisConnectSucess();

    void onDisConnectFiled();
}
