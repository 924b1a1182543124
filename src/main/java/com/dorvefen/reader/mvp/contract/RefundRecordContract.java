package com.dorvefen.reader.mvp.contract;

import com.dorvefen.reader.data.entity.manager.RefundListBean;
import com.galsatra.baselibs.mvp.IModel;
import com.galsatra.baselibs.mvp.IView;
import com.galsatra.baselibs.net.BaseHttpResult;

import io.reactivex.Observable;

import java.util.List;

public interface RefundRecordContract {

    interface Model extends IModel {
        /**
         * Filters by date and order_type together with page and limit; all of them are sent as strings.
         */
        Observable<BaseHttpResult<RefundListBean>> refundList(String token, String date, String order_type, String page, String limit);
    }

    interface View extends IView {
        void refundList(List<RefundListBean.RowsBean> rows, boolean isRefresh);
    }
}
