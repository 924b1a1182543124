/*
 * Loads wallet data as a WalletBean wrapped in BaseHttpResult, forwarding only the token to the
 * HTTP service.
 */
package com.dorvefen.reader.mvp.model;

import com.dorvefen.reader.data.entity.manager.WalletBean;
import com.dorvefen.reader.data.repository.RetrofitUtils;
import com.dorvefen.reader.mvp.contract.WalletContract;
import com.galsatra.baselibs.mvp.BaseModel;
import com.galsatra.baselibs.net.BaseHttpResult;

import io.reactivex.Observable;

public class WalletModel extends BaseModel implements WalletContract.Model{
    /**
     * Each call makes a fresh service call, and nothing is cached here.
     */
    @Override
    public Observable<BaseHttpResult<WalletBean>> wallet(String token) {
        return RetrofitUtils.getHttpService().wallet(token);
    }
}
