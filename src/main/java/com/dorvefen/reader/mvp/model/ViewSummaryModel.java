/*
 * Fetches an OrderSummarBean for one day by forwarding token and day to the HTTP service's
 * shopOrderSummar call.
 */
package com.dorvefen.reader.mvp.model;

import com.dorvefen.reader.data.entity.main.OrderSummarBean;
import com.dorvefen.reader.data.repository.RetrofitUtils;
import com.dorvefen.reader.mvp.contract.ViewSummaryContract;
import com.galsatra.baselibs.mvp.BaseModel;
import com.galsatra.baselibs.net.BaseHttpResult;

import io.reactivex.Observable;

public class ViewSummaryModel  extends BaseModel implements ViewSummaryContract.Model{

    /**
     * day is forwarded unchanged, and an empty value is not replaced with a default.
     */
    @Override
    public Observable<BaseHttpResult<OrderSummarBean>> shopOrderSummar(String token, String day) {
        return RetrofitUtils.getHttpService().shopOrderSummar(token,day);
    }
}
