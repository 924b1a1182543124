/*
 * Each method only forwards its arguments to the shared Retrofit service and returns the
 * Observable. The request runs when the presenter subscribes, so the threading and error handling
 * are left to the caller.
 */
package com.dorvefen.reader.mvp.model;

import com.dorvefen.reader.data.entity.BaseEmptyEntity;
import com.dorvefen.reader.data.repository.RetrofitUtils;
import com.dorvefen.reader.mvp.contract.ForgetPwdContract;
import com.galsatra.baselibs.mvp.BaseModel;
import com.galsatra.baselibs.net.BaseHttpResult;

import io.reactivex.Observable;

public class ForgetPwdModel extends BaseModel implements ForgetPwdContract.Model {

    @Override
    public Observable<BaseHttpResult<BaseEmptyEntity>> getPhoneCode(String mobile, String type, String user_type) {
        return RetrofitUtils.getHttpService().getPhoneCode(mobile, type, user_type);
    }

    @Override
    public Observable<BaseHttpResult<BaseEmptyEntity>> forgetPsw(String mobile, String pwd, String code, String type, String user_type) {
        // Arguments go on in the order mobile, pwd, code, so callers must supply them in that
        // order.
        return RetrofitUtils.getHttpService().forgetPsw(mobile, pwd, code, type, user_type);
    }
}
