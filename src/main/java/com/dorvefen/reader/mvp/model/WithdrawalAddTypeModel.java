/*
 * Adds a withdrawal account by reading an AccountInfoBean's token, name, card and type fields and
 * sending them to the HTTP service.
 */
package com.dorvefen.reader.mvp.model;

import com.dorvefen.reader.data.entity.manager.AccountInfoBean;
import com.dorvefen.reader.data.entity.manager.AddAccountInfoBean;
import com.dorvefen.reader.data.repository.RetrofitUtils;
import com.dorvefen.reader.mvp.contract.WithdrawalAddTypeContract;
import com.galsatra.baselibs.mvp.BaseModel;
import com.galsatra.baselibs.net.BaseHttpResult;

import io.reactivex.Observable;

public class WithdrawalAddTypeModel  extends BaseModel implements WithdrawalAddTypeContract.Model{

    /**
     * A null bean throws NullPointerException when its fields are read. Null fields themselves are
     * forwarded as they are.
     */
    @Override
    public Observable<BaseHttpResult<AddAccountInfoBean>> addAccountInfo(AccountInfoBean accountInfoBean) {
        return RetrofitUtils.getHttpService().addAccountInfo(accountInfoBean.token,accountInfoBean.name,accountInfoBean.card,accountInfoBean.type);
    }
}
