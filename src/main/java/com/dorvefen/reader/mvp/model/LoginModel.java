/*
 * Offers two ways to obtain UserInfo over HTTP, by mobile and password or by mobile and code. It
 * also includes a phone-code request, and each call is a one-line forward to the service.
 */
package com.dorvefen.reader.mvp.model;

import com.dorvefen.reader.data.entity.BaseEmptyEntity;
import com.dorvefen.reader.data.entity.login.UserInfo;
import com.dorvefen.reader.data.repository.RetrofitUtils;
import com.dorvefen.reader.mvp.contract.LoginContract;
import com.galsatra.baselibs.mvp.BaseModel;
import com.galsatra.baselibs.net.BaseHttpResult;

import io.reactivex.Observable;

public class LoginModel  extends BaseModel implements LoginContract.Model{

    /**
     * Credentials go to the service exactly as given, and nothing here hashes or trims them.
     */
    @Override
    public Observable<BaseHttpResult<UserInfo>> userLogin(String mobile, String password) {
        return RetrofitUtils.getHttpService().userLogin(mobile,password);
    }

    /**
     * Takes a code instead of a password, and both login methods yield the same UserInfo wrapped
     * in BaseHttpResult.
     */
    @Override
    public Observable<BaseHttpResult<UserInfo>> userFastLogin(String mobile, String code) {
        return RetrofitUtils.getHttpService().userFastLogin(mobile,code);
    }

    @Override
    public Observable<BaseHttpResult<BaseEmptyEntity>> getPhoneCode(String mobile, String type, String user_type) {
        return RetrofitUtils.getHttpService().getPhoneCode(mobile,type,user_type);
    }
}
