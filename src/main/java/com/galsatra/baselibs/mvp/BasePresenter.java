/*
 * Holds a lazily created model, plus a view and a lifecycle provider that attachView sets together
 * and detachView clears together. After asynchronous work, getView can therefore return null.
 */
package com.galsatra.baselibs.mvp;

import com.trello.rxlifecycle2.LifecycleProvider;

public abstract class BasePresenter<M extends IModel, V extends IView> {

    private M mModel;
    private V mView;
    private LifecycleProvider<?> mLifecycleProvider;

    protected abstract M createModel();

    protected M getModel() {
        // The model is created on first use and then reused, so createModel runs at most once
        // unless it returns null.
        if (mModel == null) {
            mModel = createModel();
        }
        return mModel;
    }

    /**
     * Null before attachView and after detachView.
     */
    public V getView() {
        return mView;
    }

    /**
     * Null before attachView and after detachView; RxSchedulers then binds nothing.
     */
    public LifecycleProvider<?> getLifecycleProvider() {
        return mLifecycleProvider;
    }

    public void attachView(V view, LifecycleProvider<?> provider) {
        mView = view;
        mLifecycleProvider = provider;
    }

    public void detachView() {
        mView = null;
        mLifecycleProvider = null;
    }
}
