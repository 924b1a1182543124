/*
 * Supplies a FindModel to the base presenter and adds no requests or state of its own.
 */
package com.dorvefen.reader.mvp.presenter;

import com.dorvefen.reader.mvp.contract.FindContract;
import com.dorvefen.reader.mvp.model.FindModel;
import com.galsatra.baselibs.mvp.BasePresenter;

public class FindPresenter extends BasePresenter<FindContract.Model, FindContract.View> {

    @Override
    protected FindContract.Model createModel() {
        return new FindModel();
    }
}
