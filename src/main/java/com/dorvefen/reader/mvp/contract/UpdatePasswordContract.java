/*
 * Declares the MVP pair for account changes: the Model updates a password with a code, requests a
 * phone code, changes the mobile number with a captcha and logs out, all but the code request
 * taking the token. The View reports an update, starts a countdown or confirms logout.
 */
package com.dorvefen.reader.mvp.contract;

import com.dorvefen.reader.data.entity.BaseEmptyEntity;
import com.galsatra.baselibs.mvp.IModel;
import com.galsatra.baselibs.mvp.IView;
import com.galsatra.baselibs.net.BaseHttpResult;

import io.reactivex.Observable;

public interface UpdatePasswordContract {

    interface Model extends IModel {

        Observable<BaseHttpResult<BaseEmptyEntity>> updatePwd(String token, String type, String pwd, String code);

        Observable<BaseHttpResult<BaseEmptyEntity>> getPhoneCode(String mobile, String type, String user_type);

        Observable<BaseHttpResult<BaseEmptyEntity>> updateMobile(String token, String mobile, String captcha);

        Observable<BaseHttpResult<BaseEmptyEntity>> loginOut(String token);
    }

    interface View extends IView {

        void updateSuccess();

        void startCountDown();

        void loginOutSuccess();
    }
}
