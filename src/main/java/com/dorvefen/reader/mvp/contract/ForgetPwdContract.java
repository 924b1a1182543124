/*
 * Defines the forgot-password flow in two steps. The model requests an SMS code and then sends the
 * reset with that code. The view receives one callback when the code is sent and one when the
 * reset succeeds.
 */
package com.dorvefen.reader.mvp.contract;

import com.dorvefen.reader.data.entity.BaseEmptyEntity;
import com.galsatra.baselibs.mvp.IModel;
import com.galsatra.baselibs.mvp.IView;
import com.galsatra.baselibs.net.BaseHttpResult;

import io.reactivex.Observable;

/**
 * Contract for resetting a forgotten login password with a phone code.
 */
public interface ForgetPwdContract {

    interface Model extends IModel {

        /**
         * type and user_type are server codes passed through unchanged; ForgetPwdActivity sends
         * "2" and "3".
         */
        Observable<BaseHttpResult<BaseEmptyEntity>> getPhoneCode(String mobile, String type, String user_type);

        Observable<BaseHttpResult<BaseEmptyEntity>> forgetPsw(String mobile, String pwd, String code, String type, String user_type);
    }

    interface View extends IView {

        void startCountDown();

        void forgetPswSuccess();
    }
}
