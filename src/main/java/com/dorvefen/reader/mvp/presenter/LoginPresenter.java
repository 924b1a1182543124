/*
 * Signs a user in either with mobile and password or with mobile and a verification code, and also
 * requests that code. Both sign-in paths hand the returned UserInfo to launchMainActivity, while
 * the code request only starts the view's countdown. Every failure is reported through showError.
 */
package com.dorvefen.reader.mvp.presenter;

import com.dorvefen.reader.data.entity.BaseEmptyEntity;
import com.dorvefen.reader.data.entity.login.UserInfo;
import com.dorvefen.reader.mvp.contract.LoginContract;
import com.dorvefen.reader.mvp.model.LoginModel;
import com.galsatra.baselibs.mvp.BasePresenter;
import com.galsatra.baselibs.net.BaseHttpResult;
import com.galsatra.baselibs.net.BaseObserver;
import com.galsatra.baselibs.rx.RxSchedulers;
import com.galsatra.baselibs.utils.SecureUtils;

public class LoginPresenter extends BasePresenter<LoginContract.Model, LoginContract.View> {
    @Override
    protected LoginContract.Model createModel() {
        return new LoginModel();
    }

    /*
     * 密码登录
     * */
    public void userLogin(String mobile, String pwd) {
        // The raw password never reaches the model. It is hashed with MD5 by SecureUtils first, so
        // the server receives only the digest.
        getModel().userLogin(mobile, SecureUtils.md5Encode(pwd))
                .compose(RxSchedulers.<BaseHttpResult<UserInfo>>applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<UserInfo>(getView()) {
                    @Override
                    public void onSuccess(BaseHttpResult<UserInfo> result) {
                        // A success with null data causes no navigation and no error, so the view
                        // stays where it was.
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

    /*
     * 验证码登陆
     * */
    public void userFastLogin(String mobile, String code) {
        // There is no hashing on this path. Mobile and code go to the model as typed.
        getModel().userFastLogin(mobile, code)
                .compose(RxSchedulers.<BaseHttpResult<UserInfo>>applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<UserInfo>(getView()) {
                    @Override
                    public void onSuccess(BaseHttpResult<UserInfo> result) {
                        if (result.getData() != null && result.getData() != null) {
                            // Both sign-in paths end in the same view call, so the view cannot
                            // tell which method was used.
                            getView().launchMainActivity(result.getData());
                        }
                    }

                    @Override
                    public void onFailure(String errMsg, boolean isNetError, int status) {
                        getView().showError(errMsg);
                    }
                });
    }

    /*
     *获取手机验证码
     * */
    public void getPhoneCode(String phone, String type, String user_type) {
        // The same code request as in the password-recovery presenters, with the arguments passed
        // through unchanged.
        getModel().getPhoneCode(phone, type, user_type)
                .compose(RxSchedulers.<BaseHttpResult<BaseEmptyEntity>>applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<BaseEmptyEntity>(getView()) {
                    @Override
                    public void onSuccess(BaseHttpResult<BaseEmptyEntity> result) {
                        // Success only starts the countdown, and no returned data is read.
                        getView().startCountDown();
                    }

                    @Override
                    public void onFailure(String errMsg, boolean isNetError, int status) {
                        getView().showError(errMsg);
                    }
                });
    }

}
