/*
 * Backs the withdrawal screen: it lists withdrawal accounts, submits a withdrawal and deletes an
 * account. All three requests go through the lifecycle-bound schedulers and send failures to
 * showError. Listing and submitting pass non-null data to the view, while deleting only posts a
 * WithdrawalAddTypeEvent, so any refresh after a delete depends on the subscribers to that event.
 */
package com.dorvefen.reader.mvp.presenter;

import com.dorvefen.reader.data.entity.BaseEmptyEntity;
import com.dorvefen.reader.data.entity.manager.AddWithdrawBean;
import com.dorvefen.reader.data.entity.manager.WithdrawInfoBean;
import com.dorvefen.reader.event.WithdrawalAddTypeEvent;
import com.dorvefen.reader.manager.UserPrefManager;
import com.dorvefen.reader.mvp.contract.WithdrawalContract;
import com.dorvefen.reader.mvp.model.WithdrawalModel;
import com.galsatra.baselibs.mvp.BasePresenter;
import com.galsatra.baselibs.net.BaseHttpResult;
import com.galsatra.baselibs.net.BaseObserver;
import com.galsatra.baselibs.rx.RxSchedulers;
import com.galsatra.baselibs.utils.SecureUtils;

import org.greenrobot.eventbus.EventBus;

public class WithdrawalPresenter extends BasePresenter<WithdrawalContract.Model, WithdrawalContract.View> {

    /**
     * Public field starting at "0"; inside addWithdraw the price parameter shadows it, so that
     * method never reads this field.
     */
    public String price = "0";
    /**
     * Paging is fixed: neither value changes anywhere in this class, so withdrawInfo always asks
     * for page 1 with 20 items.
     */
    private int pageNumber = 1;
    private int pageSize = 20;

    @Override
    protected WithdrawalContract.Model createModel() {
        return new WithdrawalModel();
    }

    public void withdrawInfo() {
        // The page values are sent as strings, for example "1" and "20".
        getModel().withdrawInfo(UserPrefManager.getToken(), String.valueOf(pageNumber), String.valueOf(pageSize))
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<WithdrawInfoBean>(getView(), false) {
                    @Override
                    public void onSuccess(BaseHttpResult<WithdrawInfoBean> result) {
                        if (result.getData() != null) {
                            // Only the list inside the payload is passed on, and that list is not
                            // null-checked before it reaches the view.
                            getView().showWithDrawType(result.getData().getList());
                        }
                    }

                    @Override
                    public void onFailure(String errMsg, boolean isNetError, int status) {
                        getView().showError(errMsg);
                    }
                });
    }

    public void addWithdraw(String price, String card_id, String withdraw_type, String paypsw) {

        // The payment password is MD5-encoded through SecureUtils before it goes into the request;
        // price, card_id and withdraw_type are sent unchanged.
        getModel().addWithdraw(UserPrefManager.getToken(), price, card_id, withdraw_type, SecureUtils.md5Encode(paypsw))
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<AddWithdrawBean>(getView(), false) {
                    @Override
                    public void onSuccess(BaseHttpResult<AddWithdrawBean> result) {
                        if (result.getData() != null) {
                            getView().showWithdrawalSuccess(result.getData());
                        }
                    }

                    @Override
                    public void onFailure(String errMsg, boolean isNetError, int status) {
                        getView().showError(errMsg);
                    }
                });
    }

    public void delAccountInfo(String id) {
        // The argument order here is id first and then token, the reverse of the other model calls
        // in this class.
        getModel().delAccountInfo(id, UserPrefManager.getToken())
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<BaseEmptyEntity>(getView(), false) {
                    @Override
                    public void onSuccess(BaseHttpResult<BaseEmptyEntity> result) {
                        // No view callback runs on success; this event with code 1 is the only
                        // signal that the account was removed.
                        EventBus.getDefault().post(new WithdrawalAddTypeEvent(1));
                    }

                    @Override
                    public void onFailure(String errMsg, boolean isNetError, int status) {
                        getView().showError(errMsg);
                    }
                });
    }


}
