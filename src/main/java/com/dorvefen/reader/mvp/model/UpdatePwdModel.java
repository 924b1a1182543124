/*
 * Groups account-security calls: a password update, a mobile change, logout and a phone-code
 * request. Each is a single forwarding call to the HTTP service.
 */
package com.dorvefen.reader.mvp.model;

import com.dorvefen.reader.data.entity.BaseEmptyEntity;
import com.dorvefen.reader.data.repository.RetrofitUtils;
import com.dorvefen.reader.mvp.contract.UpdatePasswordContract;
import com.galsatra.baselibs.mvp.BaseModel;
import com.galsatra.baselibs.net.BaseHttpResult;

import io.reactivex.Observable;

public class UpdatePwdModel extends BaseModel implements UpdatePasswordContract.Model{
    /**
     * Forwards to the service's updateLoginPwd rather than a method named updatePwd, so it reaches
     * the same call as ForgetPayPwdModel.updateLoginPwd.
     */
    @Override
    public Observable<BaseHttpResult<BaseEmptyEntity>> updatePwd(String token, String type, String val, String code) {
        return RetrofitUtils.getHttpService().updateLoginPwd(token,type,val,code);
    }

    /**
     * username goes into the service's second slot and the code into the third, and both are
     * passed as given.
     */
    @Override
    public Observable<BaseHttpResult<BaseEmptyEntity>> updateMobile(String token, String username, String code) {
        return RetrofitUtils.getHttpService().updateMobile(token,username,code);
    }

    @Override
    public Observable<BaseHttpResult<BaseEmptyEntity>> loginOut(String token) {
        return RetrofitUtils.getHttpService().loginOut(token);
    }

    @Override
    public Observable<BaseHttpResult<BaseEmptyEntity>> getPhoneCode(String mobile, String type, String user_type) {
        return RetrofitUtils.getHttpService().getPhoneCode(mobile,type,user_type);
    }


}
