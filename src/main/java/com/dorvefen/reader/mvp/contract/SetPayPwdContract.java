/*
 * Defines setting the pay password. A single model request goes out, and the view is told when it
 * completes.
 */
package com.dorvefen.reader.mvp.contract;

import com.dorvefen.reader.data.entity.BaseEmptyEntity;
import com.galsatra.baselibs.mvp.IModel;
import com.galsatra.baselibs.mvp.IView;
import com.galsatra.baselibs.net.BaseHttpResult;

import io.reactivex.Observable;

/**
 * Contract for setting the pay password.
 */
public interface SetPayPwdContract {

    interface Model extends IModel {

        /**
         * SetPayPwdPresenter fills token from UserPrefManager and passes type "2".
         */
        Observable<BaseHttpResult<BaseEmptyEntity>> setPayPsw(String token, String type, String pwd);
    }

    interface View extends IView {

        void onSetPayPwdComplete();
    }
}
