/*
 * Requests a paged deal-flow list by forwarding token, page and page size unchanged to the HTTP
 * service and returning its Observable.
 */
package com.dorvefen.reader.mvp.model;

import com.dorvefen.reader.data.entity.manager.DealFlowBean;
import com.dorvefen.reader.data.repository.RetrofitUtils;
import com.dorvefen.reader.mvp.contract.DealFlowContract;
import com.galsatra.baselibs.mvp.BaseModel;
import com.galsatra.baselibs.net.BaseHttpResult;

import io.reactivex.Observable;

public class DealFlowModel  extends BaseModel implements DealFlowContract.Model{

    /**
     * No defaults are applied here, so null or empty page values reach the service as given.
     */
    @Override
    public Observable<BaseHttpResult<DealFlowBean>> dealFlow(String token, String page, String pagesize) {
        return RetrofitUtils.getHttpService().dealFlow(token,page,pagesize);
    }
}
