/*
 * Pairs two forwarded HTTP calls. One requests a phone verification code, and the other sends a
 * login-password update that carries a code.
 */
package com.dorvefen.reader.mvp.model;

import com.dorvefen.reader.data.entity.BaseEmptyEntity;
import com.dorvefen.reader.data.repository.RetrofitUtils;
import com.dorvefen.reader.mvp.contract.ForgetPayPwdContract;
import com.galsatra.baselibs.mvp.BaseModel;
import com.galsatra.baselibs.net.BaseHttpResult;

import io.reactivex.Observable;

public class ForgetPayPwdModel extends BaseModel implements ForgetPayPwdContract.Model{
    /**
     * Makes the same service call as UpdatePwdModel.updatePwd, and type and val pass through
     * without being interpreted.
     */
    @Override
    public Observable<BaseHttpResult<BaseEmptyEntity>> updateLoginPwd(String token, String type, String val, String code) {
        return RetrofitUtils.getHttpService().updateLoginPwd(token,type,val,code);
    }

    /**
     * The same getPhoneCode forwarding appears in LoginModel, RegisterModel and UpdatePwdModel.
     */
    @Override
    public Observable<BaseHttpResult<BaseEmptyEntity>> getPhoneCode(String mobile, String type, String user_type) {
        return RetrofitUtils.getHttpService().getPhoneCode(mobile,type,user_type);
    }
}
