/*
 * Declares the MVP pair behind logout and settings: the Model logs out, loads the SettingBean and
 * sets one status value, all by token, and the View gets a callback for each outcome.
 */
package com.dorvefen.reader.mvp.contract;

import com.dorvefen.reader.data.entity.BaseEmptyEntity;
import com.dorvefen.reader.data.entity.manager.SettingBean;
import com.galsatra.baselibs.mvp.IModel;
import com.galsatra.baselibs.mvp.IView;
import com.galsatra.baselibs.net.BaseHttpResult;

import io.reactivex.Observable;

public interface MineContract {

    interface Model extends IModel {

        Observable<BaseHttpResult<BaseEmptyEntity>> loginOut(String token);

        Observable<BaseHttpResult<SettingBean>> settingIndex(String token);

        /**
         * Both status and value are strings; the View's setStatus callback carries no data back.
         */
        Observable<BaseHttpResult<BaseEmptyEntity>> setStatus(String token, String status, String value);


    }

    interface View extends IView {

        void loginOutSuccess();

        void settingIndex(SettingBean settingBean);

        void setStatus();
    }
}
