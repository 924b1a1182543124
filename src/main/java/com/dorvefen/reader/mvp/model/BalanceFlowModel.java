/*
 * Fetches balance-flow data over HTTP, both a paged list and one entry's detail. Each method hands
 * the caller's strings straight to the shared HTTP service and returns that Observable unchanged.
 */
package com.dorvefen.reader.mvp.model;

import com.dorvefen.reader.data.entity.manager.BalanceFlowBean;
import com.dorvefen.reader.data.entity.manager.BalanceFlowDetailBean;
import com.dorvefen.reader.data.repository.RetrofitUtils;
import com.dorvefen.reader.mvp.contract.BalanceFlowContract;
import com.galsatra.baselibs.mvp.BaseModel;
import com.galsatra.baselibs.net.BaseHttpResult;

import io.reactivex.Observable;

public class BalanceFlowModel  extends BaseModel implements BalanceFlowContract.Model{

    /**
     * Page and page size arrive as strings, so the caller formats any numbers before calling.
     */
    @Override
    public Observable<BaseHttpResult<BalanceFlowBean>> priceList(String token, String page, String pagesize) {
        return RetrofitUtils.getHttpService().priceList(token,page,pagesize);
    }

    @Override
    public Observable<BaseHttpResult<BalanceFlowDetailBean>> priceDetail(String token, String id) {
        return RetrofitUtils.getHttpService().priceDetail(token,id);
    }
}
