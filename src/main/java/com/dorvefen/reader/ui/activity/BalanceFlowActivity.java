/*
 * Shows a paged list of balance transactions with pull-to-refresh and load-more, and opens a
 * detail screen for a tapped entry. Refresh, load-more and retry all go through onLoadData, which
 * asks the presenter for a page with a refresh flag. The presenter answers in priceList, which
 * either replaces or appends rows and ends the matching refresh state. A tap asks the presenter
 * for that row's detail. priceDetail then passes the detail on to BalanceFlowDetailActivity as
 * JSON.
 */
package com.dorvefen.reader.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.dorvefen.reader.R;
import com.dorvefen.reader.data.entity.manager.BalanceFlowBean;
import com.dorvefen.reader.data.entity.manager.BalanceFlowDetailBean;
import com.dorvefen.reader.mvp.contract.BalanceFlowContract;
import com.dorvefen.reader.mvp.presenter.BalanceFlowPresenter;
import com.dorvefen.reader.ui.adapter.BalanceFlowAdapter;
import com.dorvefen.reader.ui.base.BaseMvpActivity;
import com.galsatra.baselibs.widget.LoadingLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

/**
 * 余额流水
 */
public class BalanceFlowActivity extends BaseMvpActivity<BalanceFlowPresenter> implements BalanceFlowContract.View,
        OnRefreshLoadMoreListener {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mRefreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.mLoadingLayout)
    LoadingLayout mLoadingLayout;

    private BalanceFlowAdapter balanceFlowAdapter;

    @Override
    protected BalanceFlowPresenter createPresenter() {
        return new BalanceFlowPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_balance_flow;
    }

    @Override
    protected void getIntent(Intent intent) {

    }

    @Override
    protected void initView() {
        setToolBarTitle("余额流水");
        balanceFlowAdapter = new BalanceFlowAdapter(R.layout.item_balance_flow);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setVerticalScrollBarEnabled(true);
        mRecyclerView.setAdapter(balanceFlowAdapter);
        // A tap requests the row's detail by id instead of opening the detail screen directly.
        // Navigation happens only when priceDetail is called back.
        balanceFlowAdapter.setOnItemClickListener((adapter, view, position) -> mPresenter.priceDetail(balanceFlowAdapter.getData().get(position).getId()));
    }

    @Override
    protected void initListener() {
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        // Retry from the loading layout reloads from the first page, the same as a pull to
        // refresh.
        mLoadingLayout.setRetryListener(v -> initData());

    }

    @Override
    protected void initData() {
        onLoadData(true);
    }

    private void onLoadData(boolean isRefresh) {
        // True asks the presenter to start over, and false asks for the next page. The activity
        // keeps no page counter of its own.
        mPresenter.priceList(isRefresh);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        onLoadData(false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        initData();
    }

    @Override
    public void priceList(List<BalanceFlowBean.RowsBean> rowsBeans, boolean isRefresh) {
        // A non-empty page replaces the list on refresh or is appended on load-more. In both cases
        // the content view is shown.
        if (rowsBeans != null && rowsBeans.size() > 0) {
            if (isRefresh) {
                balanceFlowAdapter.setNewData(rowsBeans);
                mRefreshLayout.finishRefresh();
            } else {
                balanceFlowAdapter.addData(rowsBeans);
                mRefreshLayout.finishLoadMore();
            }
            mLoadingLayout.showContent();
        } else {
            // An empty first page shows the empty view. An empty later page keeps the current rows
            // and marks the list as having no more data.
            if (isRefresh) {
                mRefreshLayout.finishRefresh();
                mLoadingLayout.showEmpty();
            } else {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    @Override
    public void priceDetail(BalanceFlowDetailBean detailBean) {
        Bundle bundle = new Bundle();
        // The detail is passed as a JSON string under the key "detailBean", which
        // BalanceFlowDetailActivity parses back with Gson.
        bundle.putString("detailBean", new Gson().toJson(detailBean));
        startActivity(BalanceFlowDetailActivity.class, bundle);
    }

    @Override
    public void showError(String msg) {
        // Errors go to the base class's list error handler, together with the refresh layout, the
        // adapter and the loading view.
        showListError(msg, mRefreshLayout, balanceFlowAdapter, mLoadingLayout);
    }
}
