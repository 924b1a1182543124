/*
 * Fetches one order's detail by id, forwarding token and id to the HTTP service and returning its
 * Observable of an OrderDetailBean.
 */
package com.dorvefen.reader.mvp.model;

import com.dorvefen.reader.data.entity.manager.OrderDetailBean;
import com.dorvefen.reader.data.repository.RetrofitUtils;
import com.dorvefen.reader.mvp.contract.OrderDetailContract;
import com.galsatra.baselibs.mvp.BaseModel;
import com.galsatra.baselibs.net.BaseHttpResult;

import io.reactivex.Observable;

public class OrderDetailModel  extends BaseModel implements OrderDetailContract.Model{
    /**
     * An empty or unknown id is not caught here.
     */
    @Override
    public Observable<BaseHttpResult<OrderDetailBean>> orderDetail(String token, String id) {
        return RetrofitUtils.getHttpService().orderDetail(token,id);
    }
}
