/*
 * Declares the MVP pair for login: the Model offers password login, code login and a code request,
 * the first two returning UserInfo, and the View starts a countdown or opens the main screen with
 * that UserInfo.
 */
package com.dorvefen.reader.mvp.contract;

import com.dorvefen.reader.data.entity.BaseEmptyEntity;
import com.dorvefen.reader.data.entity.login.UserInfo;
import com.galsatra.baselibs.mvp.IModel;
import com.galsatra.baselibs.mvp.IView;
import com.galsatra.baselibs.net.BaseHttpResult;

import io.reactivex.Observable;

public interface LoginContract {

    interface Model extends IModel {
        Observable<BaseHttpResult<UserInfo>> userLogin(String mobile,String password);

        Observable<BaseHttpResult<UserInfo>> userFastLogin(String mobile,String captcha);

        Observable<BaseHttpResult<BaseEmptyEntity>> getPhoneCode(String mobile,String type,String user_type);
    }

    interface View extends IView {

        void startCountDown();

        void launchMainActivity(UserInfo userInfo);
    }
}
