/*
 * Fetches a ShopManagerBean for a date_type and month by passing them, along with the token, to
 * the HTTP service's totalOrder call.
 */
package com.dorvefen.reader.mvp.model;

import com.dorvefen.reader.data.entity.manager.ShopManagerBean;
import com.dorvefen.reader.data.repository.RetrofitUtils;
import com.dorvefen.reader.mvp.contract.ShopManagerContract;
import com.galsatra.baselibs.mvp.BaseModel;
import com.galsatra.baselibs.net.BaseHttpResult;

import io.reactivex.Observable;

public class ShopManagerModel  extends BaseModel implements ShopManagerContract.Model{
    /**
     * month is forwarded as given, so its format is set by the caller and the service.
     */
    @Override
    public Observable<BaseHttpResult<ShopManagerBean>> totalOrder(String token, String date_type, String month) {
        return RetrofitUtils.getHttpService().totalOrder(token,date_type,month);
    }
}
