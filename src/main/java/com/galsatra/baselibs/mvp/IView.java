/*
 * Minimal view contract: a presenter's view must be able to display an error message.
 */
package com.galsatra.baselibs.mvp;

public interface IView {

    void showError(String msg);
}
