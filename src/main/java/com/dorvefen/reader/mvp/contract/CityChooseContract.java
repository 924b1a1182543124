package com.dorvefen.reader.mvp.contract;

import com.galsatra.baselibs.mvp.IModel;
import com.galsatra.baselibs.mvp.IView;

/**
 * Empty contract: the city list comes from App, so there are no model calls or view callbacks.
 */
public interface CityChooseContract {

    interface Model extends IModel {
    }

    interface View extends IView {
    }
}
