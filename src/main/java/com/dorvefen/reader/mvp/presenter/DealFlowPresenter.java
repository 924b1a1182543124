/*
 * Fetches settled and unsettled amount data for the stored token. The unsettled part goes to the
 * view whole, and the settled part goes as a paged list of rows. Refresh resets pageNumber to 1,
 * load-more increments it, and a failed load-more decrements it again.
 */
package com.dorvefen.reader.mvp.presenter;

import com.dorvefen.reader.data.entity.manager.DealFlowBean;
import com.dorvefen.reader.manager.UserPrefManager;
import com.dorvefen.reader.mvp.contract.DealFlowContract;
import com.dorvefen.reader.mvp.model.DealFlowModel;
import com.galsatra.baselibs.mvp.BasePresenter;
import com.galsatra.baselibs.net.BaseHttpResult;
import com.galsatra.baselibs.net.BaseObserver;
import com.galsatra.baselibs.rx.RxSchedulers;

public class DealFlowPresenter extends BasePresenter<DealFlowContract.Model, DealFlowContract.View> {
    private int pageNumber = 1;
    private int pageSize = 20;

    @Override
    protected DealFlowContract.Model createModel() {
        return new DealFlowModel();
    }

    /*
     * 获取待结算和已结算的金额数据
     * */
    public void dealFlow(final boolean isRefresh) {
        // Example: three load-mores after a refresh request pages 2, 3 and 4. If page 4 fails,
        // pageNumber returns to 3.
        if (isRefresh) {
            pageNumber = 1;
        } else {
            pageNumber++;
        }
        getModel().dealFlow(UserPrefManager.getToken(), String.valueOf(pageNumber), String.valueOf(pageSize))
                .compose(RxSchedulers.<BaseHttpResult<DealFlowBean>>applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<DealFlowBean>(getView(), false) {
                    @Override
                    public void onSuccess(BaseHttpResult<DealFlowBean> result) {
                        if (result.getData() != null) {
                            // Unsettled data is sent on every successful page, not only the first,
                            // so the view receives it again with each load-more.
                            getView().unSetSettlData(result.getData().getUnsettled());
                            // Settled rows carry isRefresh so the view can tell whether they start
                            // from page 1.
                            getView().setSettlData(result.getData().getSettled().getRows(), isRefresh);
                        }
                    }

                    @Override
                    public void onFailure(String errMsg, boolean isNetError, int status) {
                        // The failed page is asked for again by the next load-more.
                        if (!isRefresh) {
                            pageNumber--;
                        }
                        getView().showError(errMsg);
                    }
                });

    }
}
