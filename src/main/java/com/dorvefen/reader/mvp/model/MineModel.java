/*
 * Covers account settings calls: loading settings, changing one setting and logging out. Each one
 * forwards the token and any arguments to the HTTP service in a single line.
 */
package com.dorvefen.reader.mvp.model;

import com.dorvefen.reader.data.entity.BaseEmptyEntity;
import com.dorvefen.reader.data.entity.manager.SettingBean;
import com.dorvefen.reader.data.repository.RetrofitUtils;
import com.dorvefen.reader.mvp.contract.MineContract;
import com.galsatra.baselibs.mvp.BaseModel;
import com.galsatra.baselibs.net.BaseHttpResult;

import io.reactivex.Observable;

public class MineModel  extends BaseModel implements MineContract.Model{


    /**
     * OrderTypeModel makes this identical call, and it does the same for setStatus below.
     */
    @Override
    public Observable<BaseHttpResult<SettingBean>> settingIndex(String token) {
        return RetrofitUtils.getHttpService().settingIndex(token);
    }

    @Override
    public Observable<BaseHttpResult<BaseEmptyEntity>> loginOut(String token) {
        return RetrofitUtils.getHttpService().loginOut(token);
    }

    /**
     * type and val are forwarded as opaque strings, so their allowed values are set by the caller
     * and the service.
     */
    @Override
    public Observable<BaseHttpResult<BaseEmptyEntity>> setStatus(String token, String type, String val) {
        return RetrofitUtils.getHttpService().setStatus(token,type,val);
    }


}
