/*
 * Declares the MVP pair for withdrawals: the Model submits a withdrawal with amount, account id,
 * type and pay password, loads paged withdrawal info and deletes an account, and the View shows
 * the submit result or the list of withdrawal types.
 */
package com.dorvefen.reader.mvp.contract;

import com.dorvefen.reader.data.entity.BaseEmptyEntity;
import com.dorvefen.reader.data.entity.manager.AddWithdrawBean;
import com.dorvefen.reader.data.entity.manager.WithdrawInfoBean;
import com.galsatra.baselibs.mvp.IModel;
import com.galsatra.baselibs.mvp.IView;
import com.galsatra.baselibs.net.BaseHttpResult;

import io.reactivex.Observable;

import java.util.List;

public interface WithdrawalContract {

    interface Model extends IModel {

        /**
         * The amount and pay password are passed as strings like every other argument here.
         */
        Observable<BaseHttpResult<AddWithdrawBean>> addWithdraw(String token,String money, String accountId, String type, String payPassword);

        Observable<BaseHttpResult<WithdrawInfoBean>> withdrawInfo(String token, String page,String limit);

        /**
         * Deletes by account id, which comes before the token.
         */
        Observable<BaseHttpResult<BaseEmptyEntity>> delAccountInfo(String accountId, String token);

    }

    interface View extends IView {
        void showWithdrawalSuccess(AddWithdrawBean addWithdrawBean);

        /**
         * Takes a list of WithdrawInfoBean.WithDraBean, a type nested in the withdrawInfo
         * response.
         */
        void showWithDrawType(List<WithdrawInfoBean.WithDraBean> withDraBeans);
    }
}
