/*
 * Lists a day-by-day transaction record in two RecyclerViews: an unsettled list that is replaced
 * on every load, and a paged settled list. Tapping a row in either list opens
 * DealFlowDetailActivity for that row's date. Pull-to-refresh, load-more and the loading layout's
 * retry all go through onLoadData, which calls the presenter's dealFlow with a refresh flag. The
 * presenter answers through unSetSettlData and setSettlData. Only setSettlData ends the refresh or
 * load-more gesture and switches the loading layout between content and empty.
 */
package com.dorvefen.reader.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.dorvefen.reader.R;
import com.dorvefen.reader.data.entity.manager.DealFlowBean;
import com.dorvefen.reader.mvp.contract.DealFlowContract;
import com.dorvefen.reader.mvp.presenter.DealFlowPresenter;
import com.dorvefen.reader.ui.adapter.SetSettlAdapter;
import com.dorvefen.reader.ui.adapter.UnSetSettlAdapter;
import com.dorvefen.reader.ui.base.BaseMvpActivity;
import com.galsatra.baselibs.widget.LoadingLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class DealFlowActivity extends BaseMvpActivity<DealFlowPresenter> implements DealFlowContract.View, OnRefreshLoadMoreListener {

    @BindView(R.id.mUnRecyclerView)
    RecyclerView mUnRecyclerView;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mRefreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.mLoadingLayout)
    LoadingLayout mLoadingLayout;

    /**
     * Holds the unsettled rows; its data is read back in the click listener to get the tapped
     * row's date.
     */
    private UnSetSettlAdapter unSetSettlAdapter;
    /**
     * Holds the settled rows, which grow by appending pages; it is also the adapter handed to
     * showListError on failure.
     */
    private SetSettlAdapter setSettlAdapter;

    @Override
    protected DealFlowPresenter createPresenter() {
        return new DealFlowPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_deal_flow;
    }

    @Override
    protected void getIntent(Intent it) {

    }

    @Override
    protected void initView() {
        setToolBarTitle("交易流水");

        // Both lists use the same row layout and differ only in the adapter type and in the status
        // passed to the detail screen.
        unSetSettlAdapter = new UnSetSettlAdapter(R.layout.item_dealflow);
        mUnRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mUnRecyclerView.setNestedScrollingEnabled(false);
        mUnRecyclerView.setVerticalScrollBarEnabled(true);
        mUnRecyclerView.setAdapter(unSetSettlAdapter);
        // Passes the tapped row's date and status "0"; DealFlowDetailActivity reads both keys in
        // getIntent and labels its header differently for "0".
        unSetSettlAdapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            bundle.putString("date", unSetSettlAdapter.getData().get(position).getDate());
            bundle.putString("status", "0");
            startActivity(DealFlowDetailActivity.class, bundle);
        });

        setSettlAdapter = new SetSettlAdapter(R.layout.item_dealflow);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setVerticalScrollBarEnabled(true);
        mRecyclerView.setAdapter(setSettlAdapter);
        // Same as the unsettled list, but with status "1", which the detail screen sends to its
        // presenter unchanged.
        setSettlAdapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            bundle.putString("date", setSettlAdapter.getData().get(position).getDate());
            bundle.putString("status", "1");
            startActivity(DealFlowDetailActivity.class, bundle);
        });
    }

    @Override
    protected void initListener() {
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        // Retry reruns a refresh-mode load, so the settled list restarts from new data instead of
        // appending.
        mLoadingLayout.setRetryListener(v -> initData());
    }

    @Override
    protected void initData() {
        onLoadData(true);
    }

    /**
     * The flag goes to the presenter and comes back in setSettlData, where it chooses between
     * replacing and appending rows.
     */
    private void onLoadData(boolean isRefresh) {
        mPresenter.dealFlow(isRefresh);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        onLoadData(false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Pull-to-refresh shares initData with retry and the first load, so all three behave the
        // same.
        initData();
    }

    @Override
    public void showError(String msg) {
        showListError(msg, mRefreshLayout, setSettlAdapter, mLoadingLayout);
    }

    @Override
    public void unSetSettlData(List<DealFlowBean.UnsettledBean> unsettledBean) {
        // The unsettled list is always replaced, whatever the refresh flag, so paging never adds
        // to it.
        unSetSettlAdapter.setNewData(unsettledBean);
    }

    @Override
    public void setSettlData(List<DealFlowBean.SettledBean.RowsBean> settledBeans, boolean isRefersh) {
        // A null or empty list counts as no data.
        if (settledBeans != null && settledBeans.size() > 0) {
            // For example, a refresh with 10 rows replaces the list, and a later load-more with 10
            // more appends them, giving 20.
            if (isRefersh) {
                setSettlAdapter.setNewData(settledBeans);
                mRefreshLayout.finishRefresh();
            } else {
                setSettlAdapter.addData(settledBeans);
                mRefreshLayout.finishLoadMore();
            }
            mLoadingLayout.showContent();
        } else {
            // An empty refresh shows the empty state. An empty load-more only marks the end, so
            // SmartRefreshLayout stops offering further load-more.
            if (isRefersh){
                mRefreshLayout.finishRefresh();
                mLoadingLayout.showEmpty();
            }else {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }
}
