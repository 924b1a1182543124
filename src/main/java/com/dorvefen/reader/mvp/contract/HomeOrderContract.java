/*
 * Declares Model and View interfaces with no members beyond IModel and IView.
 */
package com.dorvefen.reader.mvp.contract;

import com.galsatra.baselibs.mvp.IModel;
import com.galsatra.baselibs.mvp.IView;

public interface HomeOrderContract {

    interface Model extends IModel {
    }

    interface View extends IView {
    }
}
