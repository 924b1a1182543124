/*
 * Fetches the full detail of one order by id, using the stored token, and passes it to the view.
 * Any failure is reported through showError. No paging and no shared state are involved.
 */
package com.dorvefen.reader.mvp.presenter;

import com.dorvefen.reader.data.entity.manager.OrderDetailBean;
import com.dorvefen.reader.manager.UserPrefManager;
import com.dorvefen.reader.mvp.contract.OrderDetailContract;
import com.dorvefen.reader.mvp.model.OrderDetailModel;
import com.galsatra.baselibs.mvp.BasePresenter;
import com.galsatra.baselibs.net.BaseHttpResult;
import com.galsatra.baselibs.net.BaseObserver;
import com.galsatra.baselibs.rx.RxSchedulers;

public class OrderDetailPresenter extends BasePresenter<OrderDetailContract.Model, OrderDetailContract.View> {
    @Override
    protected OrderDetailContract.Model createModel() {
        return new OrderDetailModel();
    }
    /****获取订单详情*/

    public void orderDetail(String id) {
        // Each call is a separate request and nothing is cached, so calling again with the same id
        // fetches the order again.
        getModel().orderDetail(UserPrefManager.getToken(), id)
                .compose(RxSchedulers.<BaseHttpResult<OrderDetailBean>>applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<OrderDetailBean>(getView(), false) {
                    @Override
                    public void onSuccess(BaseHttpResult<OrderDetailBean> result) {
                        // A null payload produces no view call, so the view keeps whatever it
                        // showed before.
                        if (result.getData() != null) {
                            getView().orderDetail(result.getData());
                        }
                    }

                    @Override
                    public void onFailure(String errMsg, boolean isNetError, int status) {
                        getView().showError(errMsg);
                    }
                });
    }
}
