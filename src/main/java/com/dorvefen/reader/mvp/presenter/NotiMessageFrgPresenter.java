/*
 * Loads message or announcement rows for a list, sending a caller-supplied last_id instead of a
 * page number. The public type field chooses the kind requested and is read when the request is
 * built, so callers set it before calling getMessageList. Rows from a successful response go to
 * onShowNetList, and failures go to showError.
 */
package com.dorvefen.reader.mvp.presenter;

import com.dorvefen.reader.data.entity.main.MessageBean;
import com.dorvefen.reader.manager.UserPrefManager;
import com.dorvefen.reader.mvp.contract.NotiMessageFrgContract;
import com.dorvefen.reader.mvp.model.NotiMessageFrgModel;
import com.galsatra.baselibs.mvp.BasePresenter;
import com.galsatra.baselibs.net.BaseHttpResult;
import com.galsatra.baselibs.net.BaseObserver;
import com.galsatra.baselibs.rx.RxSchedulers;

public class NotiMessageFrgPresenter extends BasePresenter<NotiMessageFrgContract.Model, NotiMessageFrgContract.View> {
    /*消息 1  公告2*/
    public String type = "1";

    @Override
    protected NotiMessageFrgContract.Model createModel() {
        return new NotiMessageFrgModel();
    }

    /*
     * 获取消息公告列表
     * */
    public void getMessageList(String last_id) {
        // No page counter is kept here. The caller decides last_id for every request, so paging
        // state lives outside this class.
        getModel().getMessageList(UserPrefManager.getToken(), last_id, type)
                .compose(RxSchedulers.<BaseHttpResult<MessageBean>>applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<MessageBean>(getView(), false) {
                    @Override
                    public void onSuccess(BaseHttpResult<MessageBean> result) {
                        if (result != null) {
                            // A null data payload produces no view call.
                            MessageBean messageBean = result.getData();
                            if (messageBean!=null){
                                // Rows are read from the lists object nested inside the response
                                // data, not from the data itself.
                                MessageBean.ListsBean mlistbean = messageBean.getLists();
                                getView().onShowNetList(mlistbean.getRows());
                            }
                        }
                    }

                    @Override
                    public void onFailure(String errMsg, boolean isNetError, int status) {
                        getView().showError(errMsg);
                    }
                });
    }
}
