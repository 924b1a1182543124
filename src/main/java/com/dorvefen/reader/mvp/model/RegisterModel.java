/*
 * Supports sign-up with two forwarded HTTP calls: requesting a phone code and submitting
 * registration. Registration returns UserInfo, like the login calls do.
 */
package com.dorvefen.reader.mvp.model;

import com.dorvefen.reader.data.entity.BaseEmptyEntity;
import com.dorvefen.reader.data.entity.login.UserInfo;
import com.dorvefen.reader.data.repository.RetrofitUtils;
import com.dorvefen.reader.mvp.contract.RegisterContract;
import com.galsatra.baselibs.mvp.BaseModel;
import com.galsatra.baselibs.net.BaseHttpResult;

import io.reactivex.Observable;

public class RegisterModel extends BaseModel implements RegisterContract.Model{

    @Override
    public Observable<BaseHttpResult<BaseEmptyEntity>> getPhoneCode(String mobile, String type, String user_type) {
        return RetrofitUtils.getHttpService().getPhoneCode(mobile,type,user_type);
    }

    /**
     * Six string arguments, including code, client_type, user_type and from_twid, are forwarded in
     * order. None of them is checked or given a default here.
     */
    @Override
    public Observable<BaseHttpResult<UserInfo>> registerReg(String mobile, String pwd, String code, String client_type, String user_type, String from_twid) {
        return RetrofitUtils.getHttpService().registerReg(mobile,pwd,code,client_type,user_type,from_twid);
    }
}
