/*
 * Defines the update check. The model asks the server about the newest release for this client,
 * and the view receives the answer.
 */
package com.dorvefen.reader.mvp.contract;

import com.dorvefen.reader.data.entity.main.CheckVersionBean;
import com.galsatra.baselibs.mvp.IModel;
import com.galsatra.baselibs.mvp.IView;
import com.galsatra.baselibs.net.BaseHttpResult;

import io.reactivex.Observable;

public interface MainContract {

    interface Model extends IModel {

        /**
         * All four values are sent as strings exactly as given, version_code included.
         */
        Observable<BaseHttpResult<CheckVersionBean>> checkVersion(String type, String client_type, String from_type, String version_code);
    }

    interface View extends IView {

        /**
         * checkVersionBean is null when there is no newer version.
         */
        void checkSuccess(CheckVersionBean checkVersionBean);
    }
}
