/*
 * Declares the MVP pair for one order's detail: the Model fetches an OrderDetailBean by token and
 * order_id, and the View receives that bean whole.
 */
package com.dorvefen.reader.mvp.contract;

import com.dorvefen.reader.data.entity.manager.OrderDetailBean;
import com.galsatra.baselibs.mvp.IModel;
import com.galsatra.baselibs.mvp.IView;
import com.galsatra.baselibs.net.BaseHttpResult;

import io.reactivex.Observable;

import retrofit2.http.Field;

public interface OrderDetailContract {

    interface Model extends IModel {

        Observable<BaseHttpResult<OrderDetailBean>> orderDetail(@Field("token") String token, @Field("order_id") String order_id);

    }

    interface View extends IView {

        void orderDetail(OrderDetailBean orderDetailBean);

    }
}
