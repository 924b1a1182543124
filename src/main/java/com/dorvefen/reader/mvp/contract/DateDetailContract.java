/*
 * Declares the MVP pair for one date's order details: one Model call filtered by status, date and
 * order type and paged by page and pageSize, and View callbacks for the totals and for a page of
 * order rows.
 */
package com.dorvefen.reader.mvp.contract;

import com.dorvefen.reader.data.entity.manager.DateDetailBean;
import com.galsatra.baselibs.mvp.IModel;
import com.galsatra.baselibs.mvp.IView;
import com.galsatra.baselibs.net.BaseHttpResult;

import io.reactivex.Observable;

import java.util.List;

public interface DateDetailContract {

    interface Model extends IModel {

        Observable<BaseHttpResult<DateDetailBean>> dateDetail(String token, String status, String date, String order_type, String page, String pageSize);
    }

    interface View extends IView {

        void dateDetail(DateDetailBean.TotalDataBean totalDataBean);

        void orderListData(List<DateDetailBean.DataBean.RowsBean> rowsBeans, boolean isRefresh);

    }
}
