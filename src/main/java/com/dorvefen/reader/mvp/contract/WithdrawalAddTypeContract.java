/*
 * Declares the MVP pair for adding a withdrawal account: the Model sends a whole AccountInfoBean,
 * with no separate token argument, and returns an AddAccountInfoBean; the View adds nothing to
 * IView.
 */
package com.dorvefen.reader.mvp.contract;

import com.dorvefen.reader.data.entity.manager.AccountInfoBean;
import com.dorvefen.reader.data.entity.manager.AddAccountInfoBean;
import com.galsatra.baselibs.mvp.IModel;
import com.galsatra.baselibs.mvp.IView;
import com.galsatra.baselibs.net.BaseHttpResult;

import io.reactivex.Observable;

public interface WithdrawalAddTypeContract {

    interface Model extends IModel {
        Observable<BaseHttpResult<AddAccountInfoBean>> addAccountInfo(AccountInfoBean accountInfoBean);
    }

    interface View extends IView {
    }
}
