/*
 * Declares the MVP pair for order totals: one Model call by token, date_type and month returns a
 * ShopManagerBean, which the View receives whole through totalOrder.
 */
package com.dorvefen.reader.mvp.contract;

import com.dorvefen.reader.data.entity.manager.ShopManagerBean;
import com.galsatra.baselibs.mvp.IModel;
import com.galsatra.baselibs.mvp.IView;
import com.galsatra.baselibs.net.BaseHttpResult;

import io.reactivex.Observable;

public interface ShopManagerContract {

    interface Model extends IModel {

        /**
         * Order totals for one month; date_type and month are sent as strings.
         */
        Observable<BaseHttpResult<ShopManagerBean>> totalOrder(String token, String date_type, String month);

    }

    interface View extends IView {
        void totalOrder(ShopManagerBean shopManager);
    }
}
