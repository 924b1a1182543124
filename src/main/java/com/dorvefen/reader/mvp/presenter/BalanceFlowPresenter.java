/*
 * Loads the account's balance-flow records one page at a time and fetches the detail of a single
 * record, handing each result to the view. Both requests send the stored user token and go through
 * the scheduler transformer built from the presenter's lifecycle provider. Both report failures
 * through the view's showError. The list request shares the pageNumber counter across calls, so
 * the order of refresh and load-more calls decides which page goes out next.
 */
package com.dorvefen.reader.mvp.presenter;

import com.dorvefen.reader.data.entity.manager.BalanceFlowBean;
import com.dorvefen.reader.data.entity.manager.BalanceFlowDetailBean;
import com.dorvefen.reader.manager.UserPrefManager;
import com.dorvefen.reader.mvp.contract.BalanceFlowContract;
import com.dorvefen.reader.mvp.model.BalanceFlowModel;
import com.galsatra.baselibs.mvp.BasePresenter;
import com.galsatra.baselibs.net.BaseHttpResult;
import com.galsatra.baselibs.net.BaseObserver;
import com.galsatra.baselibs.rx.RxSchedulers;

public class BalanceFlowPresenter extends BasePresenter<BalanceFlowContract.Model, BalanceFlowContract.View> {
    /**
     * Page the next list request will ask for. A refresh resets it to 1, and each load-more adds
     * one before the request is sent.
     */
    private int pageNumber = 1;
    /**
     * Rows asked for per page, sent as the page-size argument of every list request.
     */
    private int pageSize = 20;


    @Override
    protected BalanceFlowContract.Model createModel() {
        return new BalanceFlowModel();
    }

    /*
     * 获取余额流水列表
     * */
    public void priceList(final boolean isRefresh) {
        // Example: after a refresh pageNumber is 1, so a following load-more raises it to 2 and
        // requests page 2 with size 20.
        if (isRefresh) {
            pageNumber = 1;
        } else {
            pageNumber++;
        }
        // Both paging values are turned into strings here, because the model takes every argument
        // as a String.
        getModel().priceList(UserPrefManager.getToken(), String.valueOf(pageNumber), String.valueOf(pageSize))
                .compose(RxSchedulers.<BaseHttpResult<BalanceFlowBean>>applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<BalanceFlowBean>(getView(), false) {
                    @Override
                    public void onSuccess(BaseHttpResult<BalanceFlowBean> result) {
                        // With null data nothing reaches the view, and the page counter keeps the
                        // value it was advanced to.
                        if (result.getData() != null) {
                            // The view gets the same isRefresh flag that chose the page, so it
                            // knows whether these rows belong to page 1.
                            getView().priceList(result.getData().getRows(), isRefresh);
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


    /*
     * 获取余额流水的详情列表
     * */
    public void priceDetail(String id) {
        // The detail request never reads or changes pageNumber. It sends only the token and the
        // record id.
        getModel().priceDetail(UserPrefManager.getToken(), id)
                .compose(RxSchedulers.<BaseHttpResult<BalanceFlowDetailBean>>applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<BalanceFlowDetailBean>(getView(), false) {
                    @Override
                    public void onSuccess(BaseHttpResult<BalanceFlowDetailBean> result) {
                        // A null payload produces no view call.
                        if (result.getData() != null) {
                            getView().priceDetail(result.getData());
                        }
                    }

                    @Override
                    public void onFailure(String errMsg, boolean isNetError, int status) {
                        getView().showError(errMsg);
                    }
                });
    }


}
