/*
 * Handles withdrawals over HTTP: loading paged withdrawal info, submitting a withdrawal and
 * deleting an account entry by card_id. Each call is forwarded straight to the service.
 */
package com.dorvefen.reader.mvp.model;

import com.dorvefen.reader.data.entity.BaseEmptyEntity;
import com.dorvefen.reader.data.entity.manager.AddWithdrawBean;
import com.dorvefen.reader.data.entity.manager.WithdrawInfoBean;
import com.dorvefen.reader.data.repository.RetrofitUtils;
import com.dorvefen.reader.mvp.contract.WithdrawalContract;
import com.galsatra.baselibs.mvp.BaseModel;
import com.galsatra.baselibs.net.BaseHttpResult;

import io.reactivex.Observable;

public class WithdrawalModel  extends BaseModel implements WithdrawalContract.Model{

    @Override
    public Observable<BaseHttpResult<WithdrawInfoBean>> withdrawInfo(String token, String page, String pagesize) {
        return RetrofitUtils.getHttpService().withdrawInfo(token,page,pagesize);
    }

    /**
     * money and paypsw are strings forwarded as given, and no amount or password checks happen
     * here.
     */
    @Override
    public Observable<BaseHttpResult<AddWithdrawBean>> addWithdraw(String token, String money, String card_id, String type, String paypsw) {
        return RetrofitUtils.getHttpService().addWithdraw(token,money,card_id,type,paypsw);
    }

    /**
     * card_id comes before token here, the reverse of the other calls, and the service takes them
     * in the same order.
     */
    @Override
    public Observable<BaseHttpResult<BaseEmptyEntity>> delAccountInfo(String card_id, String token) {
        return RetrofitUtils.getHttpService().delAccountInfo(card_id,token);
    }


}
