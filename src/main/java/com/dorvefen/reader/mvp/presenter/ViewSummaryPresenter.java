/*
 * Loads an order summary for the period given by timeStatus and passes it to the view. The request
 * carries the stored session token and runs through the shared lifecycle-bound schedulers. A
 * non-null data payload goes to showResultSumary, and a failure message goes to showError.
 */
package com.dorvefen.reader.mvp.presenter;

import com.dorvefen.reader.data.entity.main.OrderSummarBean;
import com.dorvefen.reader.manager.UserPrefManager;
import com.dorvefen.reader.mvp.contract.ViewSummaryContract;
import com.dorvefen.reader.mvp.model.ViewSummaryModel;
import com.galsatra.baselibs.mvp.BasePresenter;
import com.galsatra.baselibs.net.BaseHttpResult;
import com.galsatra.baselibs.net.BaseObserver;
import com.galsatra.baselibs.rx.RxSchedulers;

public class ViewSummaryPresenter extends BasePresenter<ViewSummaryContract.Model, ViewSummaryContract.View> {
    @Override
    protected ViewSummaryContract.Model createModel() {
        return new ViewSummaryModel();
    }

    /**
     * timeStatus goes to the server unchanged; a response whose data is null leaves the view as it
     * was rather than clearing it.
     */
    public void shopOrderSummar(String timeStatus){
        getModel().shopOrderSummar(UserPrefManager.getToken(),timeStatus)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<OrderSummarBean>(getView(),false) {
                    @Override
                    public void onSuccess(BaseHttpResult<OrderSummarBean> result) {
                        if (result.getData()!=null){
                            getView().showResultSumary(result.getData());
                        }
                    }

                    @Override
                    public void onFailure(String errMsg, boolean isNetError, int status) {
                        getView().showError(errMsg);
                    }
                });
    }
}
