package com.dorvefen.reader.mvp.contract;

import com.dorvefen.reader.data.entity.main.MessageBean;
import com.galsatra.baselibs.mvp.IModel;
import com.galsatra.baselibs.mvp.IView;
import com.galsatra.baselibs.net.BaseHttpResult;

import io.reactivex.Observable;

import java.util.List;

public interface NotiMessageFrgContract {

    interface Model extends IModel {
        /**
         * Paged by last_id only; no page size is sent, unlike the other list calls.
         */
        Observable<BaseHttpResult<MessageBean>> getMessageList(String token, String last_id, String type);

    }

    interface View extends IView {
        /**
         * Receives just the rows; no refresh flag is passed.
         */
        void onShowNetList(List<MessageBean.ListsBean.RowsBean> list);

    }


}
