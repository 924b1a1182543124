/*
 * Loads refund records page by page, 20 rows at a time, for a date and order type the caller
 * passes in on each call. The rows go to the view together with a flag saying whether they replace
 * or extend the list. pageNumber is the only state kept between calls.
 */
package com.dorvefen.reader.mvp.presenter;

import com.dorvefen.reader.data.entity.manager.RefundListBean;
import com.dorvefen.reader.manager.UserPrefManager;
import com.dorvefen.reader.mvp.contract.RefundRecordContract;
import com.dorvefen.reader.mvp.model.RefundRecordModel;
import com.galsatra.baselibs.mvp.BasePresenter;
import com.galsatra.baselibs.net.BaseHttpResult;
import com.galsatra.baselibs.net.BaseObserver;
import com.galsatra.baselibs.rx.RxSchedulers;

public class RefundRecordPresenter extends BasePresenter<RefundRecordContract.Model, RefundRecordContract.View> {
    private int pageNumber = 1;
    private int pageSize = 20;
    @Override
    protected RefundRecordContract.Model createModel() {
        return new RefundRecordModel();
    }
    /**
     * isRefresh true sends page 1; false sends the next page. The model gets token, date,
     * order_type, page and size in that order, and only getRows() of the reply reaches the view.
     * Example: with pages 1 and 2 shown, a load-more fails at 3, and pageNumber returns to 2.
     */
    public void refundList(String date,String order_type,boolean isRefresh){
        if (isRefresh) {
            pageNumber = 1;
        } else {
            pageNumber++;
        }
        getModel().refundList(UserPrefManager.getToken(), date, order_type, String.valueOf(pageNumber), String.valueOf(pageSize))
                .compose(RxSchedulers.<BaseHttpResult<RefundListBean>>applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<RefundListBean>(getView(),false) {
                    @Override
                    public void onSuccess(BaseHttpResult<RefundListBean> result) {
                        if (result.getData() != null){
                            getView().refundList(result.getData().getRows(),isRefresh);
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
