package com.dorvefen.reader.mvp.contract;

import com.dorvefen.reader.data.entity.manager.ShopManagerBean;
import com.galsatra.baselibs.mvp.IModel;
import com.galsatra.baselibs.mvp.IView;
import com.galsatra.baselibs.net.BaseHttpResult;

import io.reactivex.Observable;

public interface ShopManagerContract {

    interface Model extends IModel {

        /**
         * Order totals for one shop on one date; shop_id and date are sent as strings.
         */
        Observable<BaseHttpResult<ShopManagerBean>> totalOrder(String token, String shop_id, String date);

    }

    interface View extends IView {
        void totalOrder(ShopManagerBean shopManager);
    }
}
