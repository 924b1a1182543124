/*
 * Requests a filtered, paged refund list by forwarding token, date, order_type, page and page size
 * to the HTTP service.
 */
package com.dorvefen.reader.mvp.model;

import com.dorvefen.reader.data.entity.manager.RefundListBean;
import com.dorvefen.reader.data.repository.RetrofitUtils;
import com.dorvefen.reader.mvp.contract.RefundRecordContract;
import com.galsatra.baselibs.mvp.BaseModel;
import com.galsatra.baselibs.net.BaseHttpResult;

import io.reactivex.Observable;

public class RefundRecordModel  extends BaseModel implements RefundRecordContract.Model{

    /**
     * Here the date filter comes before the paging arguments, unlike shopOrderIndex, so callers
     * must keep this order.
     */
    @Override
    public Observable<BaseHttpResult<RefundListBean>> refundList(String token, String date, String order_type, String page, String pagesize) {
        return RetrofitUtils.getHttpService().refundList(token,date,order_type,page,pagesize);
    }
}
