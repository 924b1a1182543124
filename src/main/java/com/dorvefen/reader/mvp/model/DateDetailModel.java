/*
 * Requests one page of per-date detail records by passing all six string arguments through to the
 * HTTP service, with no checks.
 */
package com.dorvefen.reader.mvp.model;

import com.dorvefen.reader.data.entity.manager.DateDetailBean;
import com.dorvefen.reader.data.repository.RetrofitUtils;
import com.dorvefen.reader.mvp.contract.DateDetailContract;
import com.galsatra.baselibs.mvp.BaseModel;
import com.galsatra.baselibs.net.BaseHttpResult;

import io.reactivex.Observable;

public class DateDetailModel  extends BaseModel implements DateDetailContract.Model{

    /**
     * Argument order here matches the service call exactly. All six are strings, so swapping two
     * would still compile but send the wrong fields.
     */
    @Override
    public Observable<BaseHttpResult<DateDetailBean>> dateDetail(String token, String status, String date, String order_type, String page, String pagesize) {
        return RetrofitUtils.getHttpService().dateDetail(token,status,date,order_type,page,pagesize);
    }
}
