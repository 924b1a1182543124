/*
 * Declares one callback for each share target or action offered, none taking arguments.
 */
package com.dorvefen.reader.call;

public interface ShareBaseClickListener {
    void sharePic();
    void wxchat();
    void wxmonent();
    void sinaWeibo();
    void QQ();
    void down();
}
