package com.dorvefen.reader.mvp.presenter;

import com.dorvefen.reader.mvp.model.TestPhotoPicModel;
import com.galsatra.baselibs.mvp.BasePresenter;
import com.galsatra.baselibs.mvp.IModel;
import com.galsatra.baselibs.mvp.IView;

/**
 * The test screen implements no contract View, so the view is a plain IView.
 */
public class TestPhotoPicPresenter extends BasePresenter<IModel, IView> {

    @Override
    protected IModel createModel() {
        return new TestPhotoPicModel();
    }
}
