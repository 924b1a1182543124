/*
 * Submits a new withdrawal account that the screen builds up in the public accountInfoBean field.
 * On success it posts a WithdrawalAddTypeEvent and closes the calling activity. Callers must fill
 * accountInfoBean before calling addAccountInfo, because the request sends that object as it is
 * and adds no token.
 */
package com.dorvefen.reader.mvp.presenter;

import android.app.Activity;

import com.dorvefen.reader.data.entity.manager.AccountInfoBean;
import com.dorvefen.reader.data.entity.manager.AddAccountInfoBean;
import com.dorvefen.reader.event.WithdrawalAddTypeEvent;
import com.dorvefen.reader.mvp.contract.WithdrawalAddTypeContract;
import com.dorvefen.reader.mvp.model.WithdrawalAddTypeModel;
import com.galsatra.baselibs.mvp.BasePresenter;
import com.galsatra.baselibs.net.BaseHttpResult;
import com.galsatra.baselibs.net.BaseObserver;
import com.galsatra.baselibs.rx.RxSchedulers;

import org.greenrobot.eventbus.EventBus;

public class WithdrawalAddTypePresenter extends BasePresenter<WithdrawalAddTypeContract.Model, WithdrawalAddTypeContract.View> {

    /**
     * Public state for the screen to read and write; it starts at 2, and nothing in this class
     * changes it.
     */
    public int type = 2;
    /**
     * Filled in by the screen before addAccountInfo; the same instance is reused for every submit,
     * so values from an earlier attempt stay unless they are overwritten.
     */
    public AccountInfoBean accountInfoBean = new AccountInfoBean();

    @Override
    protected WithdrawalAddTypeContract.Model createModel() {
        return new WithdrawalAddTypeModel();
    }

    public void addAccountInfo(Activity activity) {
        getModel().addAccountInfo(accountInfoBean)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<AddAccountInfoBean>(getView(), false) {
                    @Override
                    public void onSuccess(BaseHttpResult<AddAccountInfoBean> result) {
                        if (result != null) {
                            // Posts event code 1, the same code WithdrawalPresenter posts after
                            // deleting an account, so subscribers get the same signal for an add
                            // as for a delete.
                            EventBus.getDefault().post(new WithdrawalAddTypeEvent(1));
                            // The activity is captured by the observer and finished only after a
                            // non-null success; on failure the screen stays open with the error
                            // shown.
                            activity.finish();
                        }
                    }

                    @Override
                    public void onFailure(String errMsg, boolean isNetError, int status) {
                        getView().showError(errMsg);
                    }
                });
    }
}
