/*
 * Loads the orders for one date page by page, filtered by status and order type, and sends both a
 * summary and the order rows to the view. pageNumber is kept across calls: a refresh restarts at
 * page 1, a load-more moves it forward, and a failed load-more moves it back.
 */
package com.dorvefen.reader.mvp.presenter;

import com.dorvefen.reader.data.entity.manager.DateDetailBean;
import com.dorvefen.reader.manager.UserPrefManager;
import com.dorvefen.reader.mvp.contract.DateDetailContract;
import com.dorvefen.reader.mvp.model.DateDetailModel;
import com.galsatra.baselibs.mvp.BasePresenter;
import com.galsatra.baselibs.net.BaseHttpResult;
import com.galsatra.baselibs.net.BaseObserver;
import com.galsatra.baselibs.rx.RxSchedulers;

public class DateDetailPresenter extends BasePresenter<DateDetailContract.Model, DateDetailContract.View> {
    /**
     * Page the next request will ask for. Refresh and load-more calls both change it.
     */
    private int pageNumber = 1;
    private int pageSize = 20;

    @Override
    protected DateDetailContract.Model createModel() {
        return new DateDetailModel();
    }
    /*
     * 获取日期订单
     * */
    public void dateDetail(String status, String date, String order_type, final boolean isRefresh) {
        if (isRefresh) {
            pageNumber = 1;
        } else {
            // Example: two load-mores after a refresh request pages 2 and 3 with size 20 each.
            pageNumber++;
        }
        // Status, date and order type go to the model exactly as given. Only the page number and
        // page size are converted to strings here.
        getModel().dateDetail(UserPrefManager.getToken(), status, date, order_type, String.valueOf(pageNumber), String.valueOf(pageSize))
                .compose(RxSchedulers.<BaseHttpResult<DateDetailBean>>applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<DateDetailBean>(getView(), false) {
                    @Override
                    public void onSuccess(BaseHttpResult<DateDetailBean> result) {
                        if (result.getData() != null) {
                            // The summary is delivered before the rows, and both come from the
                            // same response, so the summary is sent again with every page.
                            getView().dateDetail(result.getData().getTotal_data());
                            getView().orderListData(result.getData().getData().getRows(), isRefresh);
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
