/*
 * Declares the MVP pair for registration: the Model registers with mobile, password, code, client
 * type, user type and from_twid, returning UserInfo, or requests a phone code, and the View starts
 * a countdown or opens the main screen with the new user.
 */
package com.dorvefen.reader.mvp.contract;

import com.dorvefen.reader.data.entity.BaseEmptyEntity;
import com.dorvefen.reader.data.entity.login.UserInfo;
import com.galsatra.baselibs.mvp.IModel;
import com.galsatra.baselibs.mvp.IView;
import com.galsatra.baselibs.net.BaseHttpResult;

import io.reactivex.Observable;

public interface RegisterContract {

    interface Model extends IModel {
        Observable<BaseHttpResult<UserInfo>> registerReg(String mobile,String pwd,String code, String client_type, String user_type, String from_twid);

        Observable<BaseHttpResult<BaseEmptyEntity>> getPhoneCode(String mobile,String type,String user_type);
    }

    interface View extends IView {

        void startCountDown();

        void launchMainActivity(UserInfo userInfo);
    }
}
