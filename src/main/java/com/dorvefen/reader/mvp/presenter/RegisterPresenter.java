/*
 * Handles sign-up. One call asks the server for a phone code and another submits the registration.
 * Each is composed with RxSchedulers against the lifecycle provider and finished by a
 * BaseObserver. Neither call sends a stored token, unlike the order presenters. registerReg takes
 * the code as a plain argument; nothing here ties it to an earlier getPhoneCode call.
 */
package com.dorvefen.reader.mvp.presenter;

import com.dorvefen.reader.data.entity.BaseEmptyEntity;
import com.dorvefen.reader.data.entity.login.UserInfo;
import com.dorvefen.reader.mvp.contract.RegisterContract;
import com.dorvefen.reader.mvp.model.RegisterModel;
import com.galsatra.baselibs.mvp.BasePresenter;
import com.galsatra.baselibs.net.BaseHttpResult;
import com.galsatra.baselibs.net.BaseObserver;
import com.galsatra.baselibs.rx.RxSchedulers;

public class RegisterPresenter extends BasePresenter<RegisterContract.Model, RegisterContract.View> {
    @Override
    protected RegisterContract.Model createModel() {
        return new RegisterModel();
    }

    /**
     * On success the view starts its countdown and then shows the server's message through
     * showError, so a success message uses the same display as errors. A failure shows only the
     * error message and starts no countdown.
     */
    public void getPhoneCode(String phone, String type, String user_type) {
        getModel().getPhoneCode(phone, type, user_type)
                .compose(RxSchedulers.<BaseHttpResult<BaseEmptyEntity>>applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<BaseEmptyEntity>(getView()) {
                    @Override
                    public void onSuccess(BaseHttpResult<BaseEmptyEntity> result) {
                        getView().startCountDown();
                        getView().showError(result.getMessage());
                    }

                    @Override
                    public void onFailure(String errMsg, boolean isNetError, int status) {
                        getView().showError(errMsg);
                    }
                });
    }

    /**
     * All six arguments pass through unchanged. Only a reply with data launches the main activity,
     * carrying the UserInfo; a reply without data does nothing, and no error is shown.
     */
    public void registerReg(String mobile, String pwd, String code, String client_type, String user_type, String from_twid) {
        getModel().registerReg(mobile, pwd, code, client_type, user_type, from_twid)
                .compose(RxSchedulers.<BaseHttpResult<UserInfo>>applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<UserInfo>(getView()) {
                    @Override
                    public void onSuccess(BaseHttpResult<UserInfo> result) {
                        if (result.getData() != null) {
                            getView().launchMainActivity(result.getData());
                        }
                    }

                    @Override
                    public void onFailure(String errMsg, boolean isNetError, int status) {
                        getView().showError(errMsg);
                    }
                });
    }

}
