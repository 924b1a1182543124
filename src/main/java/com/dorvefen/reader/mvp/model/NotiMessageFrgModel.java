/*
 * Loads a message list over HTTP by passing token, last_id and option straight to the service.
 * Unlike the page-based lists, it takes no page or page size.
 */
package com.dorvefen.reader.mvp.model;

import com.dorvefen.reader.data.entity.main.MessageBean;
import com.dorvefen.reader.data.repository.RetrofitUtils;
import com.dorvefen.reader.mvp.contract.NotiMessageFrgContract;
import com.galsatra.baselibs.mvp.BaseModel;
import com.galsatra.baselibs.net.BaseHttpResult;

import io.reactivex.Observable;

public class NotiMessageFrgModel  extends BaseModel implements NotiMessageFrgContract.Model{
    @Override
    public Observable<BaseHttpResult<MessageBean>> getMessageList(String token, String last_id, String option) {
        return RetrofitUtils.getHttpService().getMessageList(token,last_id,option);
    }
}
