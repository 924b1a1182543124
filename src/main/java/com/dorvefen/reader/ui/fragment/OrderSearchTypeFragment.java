/*
 * Shows one status's paged order list for one day and one order type, loading through
 * OrderSearchTypePresenter and drawing rows with OrderSearchTypeAdapter. The parent sets the day
 * with setDateStr and passes the status and order type in the argument bundle, and initData copies
 * all three into the presenter and loads the first page. Pull-to-refresh calls
 * shopOrderIndex(true) and load-more calls shopOrderIndex(false), and showOrderIndex then either
 * replaces the adapter or appends to it. Row actions go to the presenter, and a successful cancel
 * or receipt reloads the list from the first page.
 */
package com.dorvefen.reader.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorvefen.reader.R;
import com.dorvefen.reader.app.App;
import com.dorvefen.reader.data.entity.order.OrderTypeBean;
import com.dorvefen.reader.mvp.contract.OrderSearchTypeContract;
import com.dorvefen.reader.mvp.presenter.OrderSearchTypePresenter;
import com.dorvefen.reader.ui.activity.ViewSummaryActivity;
import com.dorvefen.reader.ui.adapter.OrderSearchTypeAdapter;
import com.dorvefen.reader.ui.base.BaseFragment;
import com.dorvefen.reader.widget.MyScrollView;
import com.galsatra.baselibs.widget.LoadingLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class OrderSearchTypeFragment extends BaseFragment<OrderSearchTypePresenter> implements OrderSearchTypeContract.View, OnRefreshLoadMoreListener {

    @BindView(R.id.tv_now_time)
    TextView tv_now_time;

    @BindView(R.id.myScrollview)
    MyScrollView myScrollview;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mLoadingLayout)
    LoadingLayout mLoadingLayout;
    @BindView(R.id.mRefreshLayout)
    SmartRefreshLayout mRefreshLayout;
    /**
     * Rebuilt on every non-empty first-page result; load-more appends to whichever instance is
     * current.
     */
    private OrderSearchTypeAdapter orderSearchTypeAdapter;
    /**
     * Day text used for loading, kept here so that it can be set before the presenter exists.
     */
    private String date="";


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ordersearch_type;
    }

    @Override
    protected OrderSearchTypePresenter createPresenter() {
        return new OrderSearchTypePresenter();
    }

    @Override
    protected void initView() {
    }

    /**
     * Replaces the whole adapter with a new one over mData, so a refresh drops the earlier pages
     * instead of merging with them.
     */
    public void setChangeData(List<OrderTypeBean.RowsBean> mData, String name) {
        orderSearchTypeAdapter = new OrderSearchTypeAdapter(R.layout.item_ordersearch_list, mData);
        orderSearchTypeAdapter.setShopName(name);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Nested scrolling is off so that the enclosing MyScrollView does the scrolling for the
        // list.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(orderSearchTypeAdapter);
        orderSearchTypeAdapter.setOnOrderListener(new OrderSearchTypeAdapter.OnOrderTypeDoingListener() {
            @Override
            public void orderCancel(String orderId, String description) {
                mPresenter.shopOrderCancel(orderId, description);
            }

            @Override
            public void orderRefuse(String orderId) {
                mPresenter.shopOrderRefuse(orderId);
            }

            @Override
            public void orderReceipt(String orderId) {
                mPresenter.shopOrderReceipt(orderId);
            }

            @Override
            public void shopOrderDelivery(String orderId) {
                mPresenter.shopOrderDelivery(orderId);
            }

            @Override
            public void shopCommentReplayRider(String orderId, String desc) {
                mPresenter.shopCommentReplayRider(orderId, desc);
            }

            @Override
            public void shopOrderComplete(String orderId, String take_code) {
                mPresenter.shopOrderComplete(orderId, take_code);
            }


            // When a row asks for a refresh, the list reloads from the first page.
            @Override
            public void onRefresh() {
                mPresenter.shopOrderIndex(true);
            }

            @Override
            public void scrollPosition(int postion) {
                mRecyclerView.scrollToPosition(postion);
            }

            @Override
            public void printOrder(OrderTypeBean.RowsBean item, String shopName) {
                // With a connected printer and stored printer settings in App, the order prints
                // locally; otherwise only the order id goes to the presenter's print request.
                if (App.ISCONNECT && App.printBean != null) {
                    App.printOrderPaper(item, shopName);
                } else {
                    mPresenter.orderPrint(item.getId());
                }
            }
        });
    }


    @Override
    protected void initListener() {
        mLoadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // This fragment handles both pull-to-refresh and load-more.
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        mLoadingLayout.showContent();
    }

    @Override
    protected void initData() {
        // Needs the argument bundle that the parent sets: "type" is the status code and
        // "order_type" is 1, 2 or 3 from getOrderTyeStatus.
        mPresenter.order_status = getArguments().getInt("type");
        mPresenter.order_type = getArguments().getInt("order_type");
        // date holds whatever setDateStr stored before this runs, or the empty string if it was
        // never called.
        mPresenter.date = date;
        tv_now_time.setText(mPresenter.date);
        mPresenter.shopOrderIndex(true);
    }
    public void setDateStr(String  dt){
        this.date=dt;
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
        // A failed list request ends the pull; otherwise the page could never be pulled again.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        mPresenter.shopOrderIndex(false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mPresenter.shopOrderIndex(true);
    }

    @Override
    public void showOrderIndex(OrderTypeBean orderTypeBean, boolean isrefresh) {
        List<OrderTypeBean.RowsBean> list = orderTypeBean.getRows();
        // For non-empty rows, a refresh swaps in a new adapter and a load-more appends. For empty
        // rows, a refresh shows the empty state and a load-more marks that no further pages exist.
        if (list != null && list.size() > 0) {
            if (isrefresh) {
                setChangeData(list, orderTypeBean.getShop_name());
                mRefreshLayout.finishRefresh();
            } else {
                orderSearchTypeAdapter.addData(list);
                mRefreshLayout.finishLoadMore();
            }
            mLoadingLayout.showContent();
        } else {
            if (isrefresh) {
                mRefreshLayout.finishRefresh();
                mLoadingLayout.showEmpty();
            } else {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
        myScrollview.scrollBy(0, 0);
    }

    @Override
    public void cancleOrderSuccess() {
        // After a successful action the list reloads from the first page, so rows show their new
        // status.
        mPresenter.shopOrderIndex(true);

    }

    @Override
    public void shopOrderReceiptSuccess() {
        mPresenter.shopOrderIndex(true);

    }
    @OnClick({R.id.tv_tongji_all})
    public void onClicked(View view){
        switch (view.getId()){
            case R.id.tv_tongji_all:
                Bundle bundle=new Bundle();
                // The summary screen receives the presenter's day, which setRefreshTitle keeps
                // current.
                bundle.putString("time",mPresenter.date);
                startActivity(ViewSummaryActivity.class,bundle);
                break;
        }
    }
    /**
     * The date field keeps the new date for a page built again later. autoRefresh fires
     * onRefresh, which reloads with the new type and date.
     */
    public void setRefreshTitle(int type,String time){
        date=time;
        // Before the presenter exists only date is saved; initData copies it later, and the order
        // type then comes from the argument bundle.
        if (mPresenter!=null) {
            mPresenter.order_type=type;
            mPresenter.date=time;
            tv_now_time.setText(mPresenter.date);
            if (mRefreshLayout!=null) {
                mRefreshLayout.autoRefresh();
            }
        }
    }
}
