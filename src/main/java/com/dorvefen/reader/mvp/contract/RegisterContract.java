package com.dorvefen.reader.mvp.contract;

import com.dorvefen.reader.data.entity.BaseEmptyEntity;
import com.dorvefen.reader.data.entity.login.UserInfo;
import com.galsatra.baselibs.mvp.IModel;
import com.galsatra.baselibs.mvp.IView;
import com.galsatra.baselibs.net.BaseHttpResult;

import io.reactivex.Observable;

/**
 * Contract for registration; a successful register returns a UserInfo, just as login does, and it
 * is passed to launchMainActivity.
 */
public interface RegisterContract {

    interface Model extends IModel {
        Observable<BaseHttpResult<UserInfo>> registerReg(String mobile,String captcha,String password, String repass, String invite_code, String shop_name);

        Observable<BaseHttpResult<BaseEmptyEntity>> getPhoneCode(String token,String mobile,String scene);
    }

    interface View extends IView {

        void startCountDown();

        void launchMainActivity(UserInfo userInfo);
    }
}
