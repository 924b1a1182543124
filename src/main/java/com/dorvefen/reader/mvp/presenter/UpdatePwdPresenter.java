/*
 * Handles account-security requests for a view: changing the password or the bound mobile number,
 * requesting an SMS code and logging out. Each public method calls the matching model request,
 * runs it through the shared schedulers tied to this presenter's lifecycle provider, and sends the
 * outcome to the view, either as a success callback or as the error message through showError.
 * Every call except the phone-code request reads the session token from UserPrefManager at call
 * time, so those calls need a stored login.
 */
package com.dorvefen.reader.mvp.presenter;

import com.dorvefen.reader.data.entity.BaseEmptyEntity;
import com.dorvefen.reader.manager.UserPrefManager;
import com.dorvefen.reader.mvp.contract.UpdatePasswordContract;
import com.dorvefen.reader.mvp.model.UpdatePwdModel;
import com.galsatra.baselibs.mvp.BasePresenter;
import com.galsatra.baselibs.net.BaseHttpResult;
import com.galsatra.baselibs.net.BaseObserver;
import com.galsatra.baselibs.rx.RxSchedulers;

public class UpdatePwdPresenter extends BasePresenter<UpdatePasswordContract.Model, UpdatePasswordContract.View> {
    @Override
    protected UpdatePasswordContract.Model createModel() {
        return new UpdatePwdModel();
    }

    /**
     * Sends the new password, its type and the verification code together with the current token;
     * the view hears of success only through updateSuccess.
     */
    public void updatePwd(String type,String pwd,String code) {
        getModel().updatePwd(UserPrefManager.getToken(),type,pwd,code)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<BaseEmptyEntity>(getView(),false) {
                    @Override
                    public void onSuccess(BaseHttpResult<BaseEmptyEntity> result) {
                        // A null result counts as neither success nor failure, so no view callback
                        // runs at all.
                        if (result != null) {
                            getView().updateSuccess();
                        }
                    }

                    @Override
                    public void onFailure(String errMsg, boolean isNetError, int status) {
                        getView().showError(errMsg);
                    }
                });
    }


    /**
     * Same flow as updatePwd, but for rebinding the mobile number; it reports through the same
     * updateSuccess callback, so the view cannot tell the two apart by callback alone.
     */
    public void updateMobile(String mobile,String code) {
        getModel().updateMobile(UserPrefManager.getToken(),mobile,code)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<BaseEmptyEntity>(getView(),false) {
                    @Override
                    public void onSuccess(BaseHttpResult<BaseEmptyEntity> result) {
                        if (result != null) {
                            getView().updateSuccess();
                        }
                    }

                    @Override
                    public void onFailure(String errMsg, boolean isNetError, int status) {
                        getView().showError(errMsg);
                    }
                });
    }

    /**
     * No token is sent here, so this request works without a stored login; the observer uses the
     * one-argument BaseObserver constructor, unlike the other calls in this class, which pass
     * false.
     */
    public void getPhoneCode(String phone, String type,String user_type) {
        getModel().getPhoneCode(phone, type,user_type)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<BaseEmptyEntity>(getView()) {
                    @Override
                    public void onSuccess(BaseHttpResult<BaseEmptyEntity> result) {
                        // The result is not null-checked, so the countdown starts whenever
                        // onSuccess fires.
                        getView().startCountDown();
                    }

                    @Override
                    public void onFailure(String errMsg, boolean isNetError, int status) {
                        getView().showError(errMsg);
                    }
                });
    }

    /**
     * Asks the server to end the session for the stored token; this method does not clear the
     * stored token itself, it only notifies the view on a non-null result.
     */
    public void loginOut() {
        getModel().loginOut(UserPrefManager.getToken())
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<BaseEmptyEntity>(getView(),false) {
                    @Override
                    public void onSuccess(BaseHttpResult<BaseEmptyEntity> result) {
                        if (result != null){
                            getView().loginOutSuccess();
                        }
                    }

                    @Override
                    public void onFailure(String errMsg, boolean isNetError, int status) {
                        getView().showError(errMsg);
                    }
                });
    }
}
