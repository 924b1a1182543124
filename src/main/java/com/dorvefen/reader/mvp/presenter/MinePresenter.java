/*
 * Makes three server calls: loading settings, logging out, and changing a status value. Each sends
 * the stored token, goes through the scheduler transformer built from the lifecycle provider, and
 * reports failures through showError. Only the settings load hands data to the view. The other two
 * only signal that they completed.
 */
package com.dorvefen.reader.mvp.presenter;

import com.dorvefen.reader.data.entity.BaseEmptyEntity;
import com.dorvefen.reader.data.entity.manager.SettingBean;
import com.dorvefen.reader.manager.UserPrefManager;
import com.dorvefen.reader.mvp.contract.MineContract;
import com.dorvefen.reader.mvp.model.MineModel;
import com.galsatra.baselibs.mvp.BasePresenter;
import com.galsatra.baselibs.net.BaseHttpResult;
import com.galsatra.baselibs.net.BaseObserver;
import com.galsatra.baselibs.rx.RxSchedulers;

public class MinePresenter extends BasePresenter<MineContract.Model, MineContract.View> {
    @Override
    protected MineContract.Model createModel() {
        return new MineModel();
    }


    /*
     * 设置首页
     * */
    public void settingIndex() {
        getModel().settingIndex(UserPrefManager.getToken())
                .compose(RxSchedulers.<BaseHttpResult<SettingBean>>applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<SettingBean>(getView(), false) {
                    @Override
                    public void onSuccess(BaseHttpResult<SettingBean> result) {
                        // A null payload results in no view call at all.
                        if (result.getData() != null) {
                            getView().settingIndex(result.getData());
                        }
                    }

                    @Override
                    public void onFailure(String errMsg, boolean isNetError, int status) {
                        getView().showError(errMsg);
                    }
                });
    }



    /*
     * 退出登陆
     * */
    public void loginOut() {
        // loginOutSuccess runs only after the server call succeeds. This method does not clear the
        // stored token or any other local state itself.
        getModel().loginOut(UserPrefManager.getToken())
                .compose(RxSchedulers.<BaseHttpResult<BaseEmptyEntity>>applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<BaseEmptyEntity>(getView(), false) {
                    @Override
                    public void onSuccess(BaseHttpResult<BaseEmptyEntity> result) {
                        // The result entity is not read. Any non-null result counts as a completed
                        // logout.
                        if (result != null) {
                            getView().loginOutSuccess();
                        }
                    }

                    @Override
                    public void onFailure(String errMsg, boolean isNetError, int status) {
                        getView().showError(errMsg);
                    }
                });
    }



    /*
     * 门店状态设置
     * */
    public void setStatus(String type, String val) {
        // type and val go to the model unchanged. The view's setStatus callback receives neither
        // value, so the view must already know what it changed.
        getModel().setStatus(UserPrefManager.getToken(), type, val)
                .compose(RxSchedulers.<BaseHttpResult<BaseEmptyEntity>>applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<BaseEmptyEntity>(getView(), false) {
                    @Override
                    public void onSuccess(BaseHttpResult<BaseEmptyEntity> result) {
                        if (result != null) {
                            getView().setStatus();
                        }
                    }

                    @Override
                    public void onFailure(String errMsg, boolean isNetError, int status) {
                        getView().showError(errMsg);
                    }
                });
    }

}
