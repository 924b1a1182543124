/*
 * Runs a two-step password change: first request a phone verification code, then submit the new
 * password together with that code. A successful code request starts the view's countdown. A
 * successful update calls forgetPswSuccess, and every failure is passed to showError. The update
 * attaches the stored token, while the code request sends none.
 */
package com.dorvefen.reader.mvp.presenter;

import com.dorvefen.reader.data.entity.BaseEmptyEntity;
import com.dorvefen.reader.manager.UserPrefManager;
import com.dorvefen.reader.mvp.contract.ForgetPayPwdContract;
import com.dorvefen.reader.mvp.model.ForgetPayPwdModel;
import com.galsatra.baselibs.mvp.BasePresenter;
import com.galsatra.baselibs.net.BaseHttpResult;
import com.galsatra.baselibs.net.BaseObserver;
import com.galsatra.baselibs.rx.RxSchedulers;

public class ForgetPayPwdPresenter extends BasePresenter<ForgetPayPwdContract.Model, ForgetPayPwdContract.View> {
    @Override
    protected ForgetPayPwdContract.Model createModel() {
        return new ForgetPayPwdModel();
    }
    /*
     *获取手机验证码
     * */
    public void getPhoneCode(String phone, String type, String user_type) {
        // Phone, type and user_type pass through unchanged; this class never inspects them.
        getModel().getPhoneCode(phone, type, user_type)
                .compose(RxSchedulers.<BaseHttpResult<BaseEmptyEntity>>applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<BaseEmptyEntity>(getView()) {
                    @Override
                    public void onSuccess(BaseHttpResult<BaseEmptyEntity> result) {
                        // The response body is not read, so any success starts the countdown.
                        getView().startCountDown();
                    }

                    @Override
                    public void onFailure(String errMsg, boolean isNetError, int status) {
                        getView().showError(errMsg);
                    }
                });
    }
    /*
     * 修改登陆密码
     * */
    public void updateLoginPwd(String type, String pwd, String code) {
        // The model receives the token followed by type, pwd and code, in the same order as this
        // method's parameters.
        getModel().updateLoginPwd(UserPrefManager.getToken(), type, pwd, code)
                .compose(RxSchedulers.<BaseHttpResult<BaseEmptyEntity>>applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<BaseEmptyEntity>(getView()) {
                    @Override
                    public void onSuccess(BaseHttpResult<BaseEmptyEntity> result) {
                        // Only a non-null result triggers forgetPswSuccess, and its data is never
                        // read.
                        if (result != null) {
                            getView().forgetPswSuccess();
                        }
                    }

                    @Override
                    public void onFailure(String errMsg, boolean isNetError, int status) {
                        getView().showError(errMsg);
                    }
                });
    }


}
