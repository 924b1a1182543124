/*
 * Declares the MVP pair for a searchable order list: the Model loads a filtered page of orders and
 * runs per-order calls for receipt, refusal, print, delivery, cancel with a reason, completion
 * with take_meal_num and a reply to a rider comment, each keyed by order_id with the token. The
 * View hears only about the page load, a successful receipt and a successful cancel.
 */
package com.dorvefen.reader.mvp.contract;

import com.dorvefen.reader.data.entity.BaseEmptyEntity;
import com.dorvefen.reader.data.entity.order.OrderTypeBean;
import com.galsatra.baselibs.mvp.IModel;
import com.galsatra.baselibs.mvp.IView;
import com.galsatra.baselibs.net.BaseHttpResult;

import io.reactivex.Observable;

public interface OrderSearchTypeContract {

    interface Model extends IModel {
        /**
         * Every filter and paging argument is a string; showOrderIndex on the View gets the whole
         * OrderTypeBean plus isRefresh.
         */
        Observable<BaseHttpResult<OrderTypeBean>> shopOrderIndex(String token, String page, String pagesize, String order_type, String order_status, String date);

        Observable<BaseHttpResult<BaseEmptyEntity>> shopOrderReceipt(String token, String order_id);

        Observable<BaseHttpResult<BaseEmptyEntity>> shopOrderRefuse(String token, String order_id);

        /**
         * Besides cancel, this is the only action that sends free text, carried in desc.
         */
        Observable<BaseHttpResult<BaseEmptyEntity>> shopCommentReplayRider(String token, String order_id, String desc);

        Observable<BaseHttpResult<BaseEmptyEntity>> orderPrint(String token, String order_id);

        Observable<BaseHttpResult<BaseEmptyEntity>> shopOrderDelivery(String token, String order_id);

        Observable<BaseHttpResult<BaseEmptyEntity>> shopOrderCancel(String token, String order_id, String reason);

        Observable<BaseHttpResult<BaseEmptyEntity>> shopOrderComplete(String token, String order_id, String take_meal_num);
    }

    interface View extends IView {
        void showOrderIndex(OrderTypeBean orderTypeBean, boolean isRefresh);

        void shopOrderReceiptSuccess();

        void cancleOrderSuccess();
    }
}
