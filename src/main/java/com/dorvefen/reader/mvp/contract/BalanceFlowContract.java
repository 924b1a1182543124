/*
 * Declares the MVP pair for balance flow: the Model fetches a paged list and a single entry's
 * detail by priceId, each as an Observable of BaseHttpResult, and the View receives the detail
 * bean or a page of rows with an isRefresh flag.
 */
package com.dorvefen.reader.mvp.contract;

import com.dorvefen.reader.data.entity.manager.BalanceFlowBean;
import com.dorvefen.reader.data.entity.manager.BalanceFlowDetailBean;
import com.galsatra.baselibs.mvp.IModel;
import com.galsatra.baselibs.mvp.IView;
import com.galsatra.baselibs.net.BaseHttpResult;

import io.reactivex.Observable;

import java.util.List;

public interface BalanceFlowContract {

    interface Model extends IModel {

        Observable<BaseHttpResult<BalanceFlowDetailBean>> priceDetail(String token, String priceId);

        Observable<BaseHttpResult<BalanceFlowBean>> priceList(String token, String page, String limit);
    }

    interface View extends IView {

        void priceDetail(BalanceFlowDetailBean balanceFlowDetailBean);

        void priceList(List<BalanceFlowBean.RowsBean> rows, boolean isRefresh);

    }
}
