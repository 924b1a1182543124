/*
 * Declares the MVP pair for deal flow: one paged Model call returns a DealFlowBean, while the View
 * has separate callbacks for settled rows, which take isRefresh, and for the unsettled list, which
 * does not.
 */
package com.dorvefen.reader.mvp.contract;

import com.dorvefen.reader.data.entity.manager.DealFlowBean;
import com.galsatra.baselibs.mvp.IModel;
import com.galsatra.baselibs.mvp.IView;
import com.galsatra.baselibs.net.BaseHttpResult;

import io.reactivex.Observable;

import java.util.List;

public interface DealFlowContract {

    interface Model extends IModel {

        Observable<BaseHttpResult<DealFlowBean>> dealFlow(String token, String page, String limit);
    }

    interface View extends IView {

        void setSettlData(List<DealFlowBean.SettledBean.RowsBean> rows, boolean isRefresh);

        void unSetSettlData(List<DealFlowBean.UnsettledBean> unsettledBeanList);
    }
}
