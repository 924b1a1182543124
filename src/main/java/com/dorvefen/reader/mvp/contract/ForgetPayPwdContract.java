/*
 * Declares the MVP pair for resetting a password with a phone code: the Model requests the code
 * and submits the new password with it, and the View starts a countdown or reports success.
 */
package com.dorvefen.reader.mvp.contract;

import com.dorvefen.reader.data.entity.BaseEmptyEntity;
import com.galsatra.baselibs.mvp.IModel;
import com.galsatra.baselibs.mvp.IView;
import com.galsatra.baselibs.net.BaseHttpResult;

import io.reactivex.Observable;

public interface ForgetPayPwdContract {

    interface Model extends IModel {

        Observable<BaseHttpResult<BaseEmptyEntity>> getPhoneCode(String mobile, String type, String user_type);

        Observable<BaseHttpResult<BaseEmptyEntity>> updateLoginPwd(String token, String type, String pwd, String code);
    }

    interface View extends IView {

        void startCountDown();

        void forgetPswSuccess();

    }
}
