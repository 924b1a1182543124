/*
 * Declares the MVP pair for an order summary: the Model fetches an OrderSummarBean for a token and
 * a date string, and the View shows it.
 */
package com.dorvefen.reader.mvp.contract;

import com.dorvefen.reader.data.entity.main.OrderSummarBean;
import com.galsatra.baselibs.mvp.IModel;
import com.galsatra.baselibs.mvp.IView;
import com.galsatra.baselibs.net.BaseHttpResult;

import io.reactivex.Observable;

public interface ViewSummaryContract {

    interface Model extends IModel {

        /**
         * Summary for one date, passed whole to showResultSumary.
         */
        Observable<BaseHttpResult<OrderSummarBean>> shopOrderSummar(String token, String date);

    }

    interface View extends IView {
        void showResultSumary(OrderSummarBean orderSummarBean);
    }
}
