/*
 * Fetches the user's wallet with the stored token and gives the returned WalletBean to the view,
 * or the failure message to showError.
 */
package com.dorvefen.reader.mvp.presenter;

import com.dorvefen.reader.data.entity.manager.WalletBean;
import com.dorvefen.reader.manager.UserPrefManager;
import com.dorvefen.reader.mvp.contract.WalletContract;
import com.dorvefen.reader.mvp.model.WalletModel;
import com.galsatra.baselibs.mvp.BasePresenter;
import com.galsatra.baselibs.net.BaseHttpResult;
import com.galsatra.baselibs.net.BaseObserver;
import com.galsatra.baselibs.rx.RxSchedulers;

public class WalletPresenter extends BasePresenter<WalletContract.Model, WalletContract.View> {
    @Override
    protected WalletContract.Model createModel() {
        return new WalletModel();
    }

    /**
     * Uses the one-argument BaseObserver constructor, unlike most presenters here, which pass
     * false. When the data is null, nothing reaches the view, so whatever it showed before stays
     * on screen.
     */
    public void wallet(){
        getModel().wallet(UserPrefManager.getToken())
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<WalletBean>(getView()) {
                    @Override
                    public void onSuccess(BaseHttpResult<WalletBean> result) {
                        if (result.getData()!=null){
                            getView().wallet(result.getData());
                        }
                    }

                    @Override
                    public void onFailure(String errMsg, boolean isNetError, int status) {
                        getView().showError(errMsg);

                    }
                });
    }
}
