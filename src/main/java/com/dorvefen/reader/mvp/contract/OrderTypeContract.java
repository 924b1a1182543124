/*
 * Declares the MVP pair for the order list by type: the Model loads a filtered page of orders and
 * runs per-order calls for receipt, refusal, print, delivery, cancel with a reason and completion
 * with take_meal_num, each keyed by order_id with the token. It also reads the SettingBean and
 * sets a status value. The View has callbacks for the page, a successful receipt, a successful
 * cancel, the settings and a status change.
 */
package com.dorvefen.reader.mvp.contract;

import com.dorvefen.reader.data.entity.BaseEmptyEntity;
import com.dorvefen.reader.data.entity.manager.SettingBean;
import com.dorvefen.reader.data.entity.order.OrderTypeBean;
import com.galsatra.baselibs.mvp.IModel;
import com.galsatra.baselibs.mvp.IView;
import com.galsatra.baselibs.net.BaseHttpResult;

import io.reactivex.Observable;

public interface OrderTypeContract {

    interface Model extends IModel {
        Observable<BaseHttpResult<OrderTypeBean>> shopOrderIndex(String token, String page, String pagesize, String order_type, String order_status, String date);

        Observable<BaseHttpResult<BaseEmptyEntity>> shopOrderReceipt(String token, String order_id);

        Observable<BaseHttpResult<BaseEmptyEntity>> shopOrderRefuse(String token, String order_id);

        Observable<BaseHttpResult<BaseEmptyEntity>> orderPrint(String token, String order_id);

        Observable<BaseHttpResult<BaseEmptyEntity>> shopOrderDelivery(String token, String order_id);

        Observable<BaseHttpResult<BaseEmptyEntity>> shopOrderCancel(String token, String order_id, String reason);

        Observable<BaseHttpResult<BaseEmptyEntity>> shopOrderComplete(String token, String order_id, String take_meal_num);

        /**
         * Same token, status and value signature as setStatus in MineContract, and the View's
         * setStatus likewise carries no data.
         */
        Observable<BaseHttpResult<BaseEmptyEntity>> setStatus(String token, String status, String value);

        Observable<BaseHttpResult<SettingBean>> settingIndex(String token);

    }

    interface View extends IView {
        void showOrderIndex(OrderTypeBean orderTypeBean, boolean isRefresh);

        void shopOrderReceiptSuccess();

        void cancleOrderSuccess();

        void settingIndex(SettingBean settingBean);

        void setStatus();

    }
}
