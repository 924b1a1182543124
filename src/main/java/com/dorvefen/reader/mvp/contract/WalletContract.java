/*
 * Declares the MVP pair for the wallet: the Model fetches a WalletBean by token alone, and the
 * View receives it through wallet.
 */
package com.dorvefen.reader.mvp.contract;

import com.dorvefen.reader.data.entity.manager.WalletBean;
import com.galsatra.baselibs.mvp.IModel;
import com.galsatra.baselibs.mvp.IView;
import com.galsatra.baselibs.net.BaseHttpResult;

import io.reactivex.Observable;

public interface WalletContract {

    interface Model extends IModel {

        Observable<BaseHttpResult<WalletBean>> wallet(String token);

    }

    interface View extends IView {
        void wallet(WalletBean walletBean);
    }
}
