package com.dorvefen.reader.ui.base;

import android.os.Bundle;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galsatra.baselibs.mvp.BasePresenter;
import com.galsatra.baselibs.mvp.IView;
import com.galsatra.baselibs.widget.LoadingLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * The presenter is created and attached (view + lifecycle) before getIntent(Intent) and detached
 * in onDestroy.
 */
public abstract class BaseMvpActivity<P extends BasePresenter> extends BaseActivity implements IView {

    protected P mPresenter;

    protected abstract P createPresenter();

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mPresenter = createPresenter();
        mPresenter.attachView(this, this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }

    /**
     * A failed list request ends the pull or load-more; with nothing listed, the empty view offers a retry.
     */
    protected void showListError(String msg, SmartRefreshLayout refreshLayout, BaseQuickAdapter<?, ?> adapter, LoadingLayout loadingLayout) {
        showToast(msg);
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (adapter.getData().isEmpty()) {
            loadingLayout.showEmpty();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }
}
