/*
 * Fetches a ShopManagerBean for a given month and passes it to the view's totalOrder, or shows the
 * error message. No state is kept between calls, and each call sends one request with the token
 * from UserPrefManager.
 */
package com.dorvefen.reader.mvp.presenter;

import com.dorvefen.reader.data.entity.manager.ShopManagerBean;
import com.dorvefen.reader.manager.UserPrefManager;
import com.dorvefen.reader.mvp.contract.ShopManagerContract;
import com.dorvefen.reader.mvp.model.ShopManagerModel;
import com.galsatra.baselibs.mvp.BasePresenter;
import com.galsatra.baselibs.net.BaseHttpResult;
import com.galsatra.baselibs.net.BaseObserver;
import com.galsatra.baselibs.rx.RxSchedulers;

public class ShopManagerPresenter extends BasePresenter<ShopManagerContract.Model, ShopManagerContract.View> {
    @Override
    protected ShopManagerContract.Model createModel() {
        return new ShopManagerModel();
    }
    /**
     * The second argument is fixed at "0", so callers choose only the month, which is sent as
     * given without checks. A reply without data leaves the view unchanged.
     */
    public void totalOrder(String month){
        getModel().totalOrder(UserPrefManager.getToken(),"0",month)
                .compose(RxSchedulers.<BaseHttpResult<ShopManagerBean>>applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<ShopManagerBean>(getView()) {
                    @Override
                    public void onSuccess(BaseHttpResult<ShopManagerBean> result) {
                        if (result.getData() != null){
                            getView().totalOrder(result.getData());
                        }
                    }

                    @Override
                    public void onFailure(String errMsg, boolean isNetError, int status) {
                        getView().showError(errMsg);
                    }
                });
    }
}
