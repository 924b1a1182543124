/*
 * Sends a new pay password for the logged-in user. The Observable goes through RxSchedulers, tied
 * to the view's lifecycle provider, and then to a BaseObserver. The observer tells the view either
 * that the password is set or what the error was.
 */
package com.dorvefen.reader.mvp.presenter;

import com.dorvefen.reader.data.entity.BaseEmptyEntity;
import com.dorvefen.reader.manager.UserPrefManager;
import com.dorvefen.reader.mvp.contract.SetPayPwdContract;
import com.dorvefen.reader.mvp.model.SetPayPwdModel;
import com.galsatra.baselibs.mvp.BasePresenter;
import com.galsatra.baselibs.net.BaseHttpResult;
import com.galsatra.baselibs.net.BaseObserver;
import com.galsatra.baselibs.rx.RxSchedulers;

public class SetPayPwdPresenter extends BasePresenter<SetPayPwdContract.Model, SetPayPwdContract.View> {
    @Override
    protected SetPayPwdContract.Model createModel() {
        return new SetPayPwdModel();
    }

    /*
     * 设置支付密码 type 2 = 支付密码
     * */
    public void setPayPsw(String pwd) {
        // The token is read when this method is called, so it must already be saved; "2" selects
        // the pay password as opposed to the login one.
        getModel().setPayPsw(UserPrefManager.getToken(), "2", pwd)
                .compose(RxSchedulers.<BaseHttpResult<BaseEmptyEntity>>applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<BaseEmptyEntity>(getView(), false) {
                    @Override
                    public void onSuccess(BaseHttpResult<BaseEmptyEntity> result) {
                        // A null result ends silently, and the view hears neither completion nor
                        // an error.
                        if (result != null) {
                            getView().onSetPayPwdComplete();
                        }
                    }

                    @Override
                    public void onFailure(String errMsg, boolean isNetError, int status) {
                        // Failures of every kind, network or server, reach the view only as the
                        // message text.
                        getView().showError(errMsg);
                    }
                });
    }
}
