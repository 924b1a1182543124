/*
 * Asks the server whether a newer app version exists and passes the answer to the view. The
 * request carries the build's client type and the installed version code read through the
 * application context.
 */
package com.dorvefen.reader.mvp.presenter;

import android.app.Activity;

import com.dorvefen.reader.BuildConfig;
import com.dorvefen.reader.app.App;
import com.dorvefen.reader.data.entity.main.CheckVersionBean;
import com.dorvefen.reader.mvp.contract.MainContract;
import com.dorvefen.reader.mvp.model.MainModel;
import com.galsatra.baselibs.mvp.BasePresenter;
import com.galsatra.baselibs.net.BaseHttpResult;
import com.galsatra.baselibs.net.BaseObserver;
import com.galsatra.baselibs.rx.RxSchedulers;
import com.galsatra.baselibs.utils.AppUtils;

public class MainPresenter extends BasePresenter<MainContract.Model, MainContract.View> {
    @Override
    protected MainContract.Model createModel() {
        return new MainModel();
    }

    public void checkVersion(Activity activity) {
        // The version code comes from AppUtils using App.getContext(), and the client type comes
        // from BuildConfig, so both describe the build that is running.
        getModel().checkVersion(String.valueOf(3), BuildConfig.client_type, "", String.valueOf(AppUtils.getVersionCode(App.getContext())))
                .compose(RxSchedulers.<BaseHttpResult<CheckVersionBean>>applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<CheckVersionBean>(getView(), false) {
                    @Override
                    public void onSuccess(BaseHttpResult<CheckVersionBean> result) {
                        // Data is passed on even when it is null, so checkSuccess must handle a
                        // null CheckVersionBean.
                        if (result != null) {
                            getView().checkSuccess(result.getData());
                        }
                    }

                    // A failure produces no view callback, so a failed check leaves the screen
                    // unchanged and shows no error.
                    @Override
                    public void onFailure(String errMsg, boolean isNetError, int status) {

                    }
                });
    }

}
