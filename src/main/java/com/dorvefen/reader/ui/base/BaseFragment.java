/*
 * Base for fragments that use a presenter. onViewCreated binds views before it creates the
 * presenter and runs the init hooks, so those hooks can use both views and mPresenter.
 * onDestroyView undoes the EventBus registration and drops the presenter. A fragment that gets its
 * view back from the back stack therefore gets a new presenter.
 */
package com.dorvefen.reader.ui.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvefen.reader.manager.UserPrefManager;
import com.dorvefen.reader.ui.activity.LoginActivity;
import com.galsatra.baselibs.mvp.BasePresenter;
import com.galsatra.baselibs.mvp.IView;
import com.galsatra.baselibs.utils.ToastUtils;
import com.trello.rxlifecycle2.components.support.RxFragment;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;

/**
 * The presenter lives with the view: it is created and attached in onViewCreated, before
 * initView, initListener and initData (in that order), and detached and set to null in
 * onDestroyView.
 */
public abstract class BaseFragment<P extends BasePresenter> extends RxFragment implements IView {

    protected P mPresenter;

    protected abstract int getLayoutId();

    protected abstract P createPresenter();

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void initData();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the FragmentManager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        mPresenter = createPresenter();
        // The fragment serves both as the IView and, as an RxFragment, as the lifecycle source,
        // the same as BaseMvpActivity.
        mPresenter.attachView(this, this);
        initView();
        initListener();
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here, not in onDestroy, stops events once the views are gone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        mPresenter.detachView();
        // The presenter is nulled so any later use fails at once; the next onViewCreated makes a
        // fresh one.
        mPresenter = null;
    }

    public void showToast(String msg) {
        ToastUtils.showShort(msg);
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(getActivity(), cls);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public Activity getBaseActivity() {
        return getActivity();
    }

    /**
     * Registers this fragment with EventBus until its view is destroyed.
     */
    public void setUseEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * True when NOBODY is logged in; it then opens LoginActivity. Callers act on !isLogin().
     */
    public boolean isLogin() {
        if (!UserPrefManager.isLogged()) {
            startActivity(LoginActivity.class);
            return true;
        }
        return false;
    }
}
